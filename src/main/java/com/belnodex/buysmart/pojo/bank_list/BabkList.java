/*
 * An empty type with no fields or methods; nothing is read into it.
 */
package com.belnodex.buysmart.pojo.bank_list;

public class BabkList {
}
