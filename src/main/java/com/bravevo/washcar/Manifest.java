package com.bravevo.washcar;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Generated from the manifest, so change the permission there instead.
         */
        public static final String washcar="getui.permission.GetuiService.com.bravevo.washcar";
    }
}
