/*
 * Help screen that reuses Ayuda's layout but shows the improvement-plan help text.
 */
package com.talvolor.testopoconstitucion;

public class Ayudaplanmejora extends Ayuda {

    public Ayudaplanmejora() {
        textoayuda = R.string.ayudaplanmejora;
    }
}
