/*
 * Adds no fields; it is an OftenAddr by way of Plot_user1.
 */
package com.bravevo.washcar.bean;

public class Plot_user20 extends Plot_user1 {
}
