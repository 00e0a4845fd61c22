/*
 * Help screen that reuses Ayuda's layout but shows the report help text.
 */
package com.talvolor.testopoconstitucion;

public class Ayudainforme extends Ayuda {

    public Ayudainforme() {
        textoayuda = R.string.ayudainforme;
    }
}
