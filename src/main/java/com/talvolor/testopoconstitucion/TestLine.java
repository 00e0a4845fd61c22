package com.talvolor.testopoconstitucion;

public class TestLine {
    private int _id;          //id de la pregunta, comun a sus filas
    private String tipo4;     //tema
    private String tipo5;     //tipo de test
    private String P_o_R;     //P enunciado, R respuesta
    private String CORRECTA;  //X en la respuesta correcta
    private String TEXTO;

    public TestLine(int _id, String tipo4, String tipo5, String P_o_R, String CORRECTA, String TEXTO) {
        this._id = _id;
        this.tipo4 = tipo4;
        this.tipo5 = tipo5;
        this.P_o_R = P_o_R;
        this.CORRECTA = CORRECTA;
        this.TEXTO = TEXTO;
    }

    public int get_id() {
        return _id;
    }

    public String getTipo4() {
        return tipo4;
    }

    public String getTipo5() {
        return tipo5;
    }

    public String getP_o_R() {
        return P_o_R;
    }

    public String getCORRECTA() {
        return CORRECTA;
    }

    public String getTEXTO() {
        return TEXTO;
    }
}
