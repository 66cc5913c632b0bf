/*
 * Declares an empty public class with no fields, methods or supertype.
 */
package com.ixtarex.foxsports.FOXApps.Adapters;

public class FoxAppsFragmentAdapter
{
    
}
