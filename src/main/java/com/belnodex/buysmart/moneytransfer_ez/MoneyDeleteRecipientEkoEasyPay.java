package com.belnodex.buysmart.moneytransfer_ez;

import com.belnodex.buysmart.moneytransfer_ez.delete_recepient.MoneyDeleteRecipientEkoEasy_Pay;

/** The same reply as delete_recepient.MoneyDeleteRecipientEkoEasy_Pay. */
public class MoneyDeleteRecipientEkoEasyPay extends MoneyDeleteRecipientEkoEasy_Pay {
}
