// Stand-in for the Places SDK's place type filter; every place of the table is a city.
package com.google.android.libraries.places.api.model;

public enum TypeFilter { CITIES }
