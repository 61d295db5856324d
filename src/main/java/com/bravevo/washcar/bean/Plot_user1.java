/*
 * Adds no fields to OftenAddr; Plot_user2 to Plot_user20 extend it.
 */
package com.bravevo.washcar.bean;

public class Plot_user1 extends OftenAddr {
}
