package com.belnodex.buysmart.helper;

public class MoneyVerifyEko {
}
