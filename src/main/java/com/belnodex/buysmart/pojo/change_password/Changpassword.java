/*
 * An empty type; it declares no fields or methods.
 */
package com.belnodex.buysmart.pojo.change_password;

public class Changpassword {
}
