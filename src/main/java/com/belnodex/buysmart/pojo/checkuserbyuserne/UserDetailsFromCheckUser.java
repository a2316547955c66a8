/*
 * An empty type; it declares no fields or methods.
 */
package com.belnodex.buysmart.pojo.checkuserbyuserne;

public class UserDetailsFromCheckUser {
}
