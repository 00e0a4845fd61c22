/*
 * Holds the outcome of one test: its type, the counts of right, wrong and unanswered questions,
 * the time taken in seconds and a date kept as a long. ResultadosDB stores these six fields as
 * table columns and reads them back.
 */
package com.talvolor.testopoconstitucion;

public class ResultadoTest {

    private String tipotest; //categoria orden tablas
    private int correctas;
    private int falladas;
    private int nocontestadas;
    private int tiemposegundos;
    /**
     * Stored in the BIGINT fecha column, so the full long range is kept.
     */
    private long fecha;

    /**
     * Stores the values as given, with no checks on sign or on totals.
     */
    public ResultadoTest(String tipotest, int correctas, int falladas, int nocontestadas, int tiemposegundos, long fecha){

        this.tipotest=tipotest;
        this.correctas=correctas;
        this.falladas=falladas;
        this.nocontestadas=nocontestadas;
        this.tiemposegundos=tiemposegundos;
        this.fecha=fecha;
    }

    /**
     * ResultadosDB.extraeResultadoTest uses this constructor and then overwrites every field
     * through the setters right after construction.
     */
    public ResultadoTest() {
        this.tipotest="aux";
        this.correctas=69;
        this.falladas=69;
        this.nocontestadas=69;
        this.tiemposegundos=69;
        this.fecha=69;
    }


    public int getCorrectas() {
        return correctas;
    }

    public void setCorrectas(int correctas) {
        this.correctas = correctas;
    }

    public int getFalladas() {
        return falladas;
    }

    public void setFalladas(int falladas) {
        this.falladas = falladas;
    }

    public int getNocontestadas() {
        return nocontestadas;
    }

    public void setNocontestadas(int nocontestadas) {
        this.nocontestadas = nocontestadas;
    }

    public int getTiemposegundos() {
        return tiemposegundos;
    }

    public void setTiemposegundos(int tiemposegundos) {
        this.tiemposegundos = tiemposegundos;
    }

    public long getFecha() {
        return fecha;
    }

    public void setFecha(long fecha) {
        this.fecha = fecha;
    }

    public String getTipotest() {
        return tipotest;
    }

    public void setTipotest(String tipotest) {
        this.tipotest = tipotest;
    }

    @Override
    public String toString() {
        return "ResultadoTest{" +
                "tipotest='" + tipotest + '\'' +
                ", correctas=" + correctas +
                ", falladas=" + falladas +
                ", nocontestadas=" + nocontestadas +
                ", tiemposegundos=" + tiemposegundos +
                ", fecha=" + fecha +
                '}';
    }
}
