/*
 * Declares an empty class with no fields or methods.
 */
package com.galnovik.hcb.homeActivityXX;

public class HomeActivity{
}
