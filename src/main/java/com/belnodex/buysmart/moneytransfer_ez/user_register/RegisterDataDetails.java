/*
 * An empty type with no fields or methods to read.
 */
package com.belnodex.buysmart.moneytransfer_ez.user_register;

public class RegisterDataDetails {
}
