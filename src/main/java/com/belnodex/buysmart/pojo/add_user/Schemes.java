/*
 * An empty type; it declares no fields or methods.
 */
package com.belnodex.buysmart.pojo.add_user;

public class Schemes {
}
