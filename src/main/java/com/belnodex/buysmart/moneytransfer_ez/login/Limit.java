/*
 * An empty type with no fields or methods; instances carry no data.
 */
package com.belnodex.buysmart.moneytransfer_ez.login;

public class Limit {
}
