/*
 * Data holder for one row of the noticiasdb table, with one field per column. NoticiasDB builds
 * instances with the no-argument constructor and then sets every field from a cursor row, and
 * reads them back through the getters when inserting.
 */
package com.talvolor.testopoconstitucion;

public class NoticiaElemento {
    /**
     * Not set by the full constructor, so it stays 0 until read back from the table, where SQLite
     * assigns it on insert.
     */
    private int _id;       //id sqlite
    /**
     * Kept as text even though the table column is declared DATE; SQLite stores whatever string is
     * given.
     */
    private String dat;    //tabla
    private String titulo; //tabla
    private String noticia; //tabla
    private String enlaceutil; //sobre la noticia, tabla
    private String recomendacion;
    private String lnkrecomendacion;
    private int aux1;
    /**
     * NoticiasDB writes 222 here for a text-search match, 333 for a notice match and 0 to clear a
     * mark.
     */
    private int aux2;               //un aux mas para marcar las encontradas en busqueda
    /**
     * NoticiasDB.recorrerDBtesttab puts a row into its important list only when this equals 1.
     */
    private int importancia;        //noticia importante marcada. poner 1

    /**
     * Takes every column except _id, in the same order NoticiasDB.insertardato binds them.
     */
    public NoticiaElemento(String dat, String titulo, String noticia, String enlaceutil, String recomendacion, String lnkrecomendacion, int aux1, int aux2, int importancia) {
        this.dat = dat;
        this.titulo = titulo;
        this.noticia = noticia;
        this.enlaceutil = enlaceutil;
        this.recomendacion = recomendacion;
        this.lnkrecomendacion = lnkrecomendacion;
        this.aux1 = aux1;
        this.aux2 = aux2;
        this.importancia = importancia;
    }

    /**
     * Placeholder values; importancia 10 means such an element is not counted as important.
     * NoticiasDB.extraeElmenento overwrites all of them.
     */
    public NoticiaElemento() {
        this.dat = "1-2-2019";
        this.titulo = "newstitle";
        this.noticia = "news noticia";
        this.enlaceutil = "lnk";
        this.recomendacion = "rec";
        this.lnkrecomendacion = "lnkrec";
        this.aux1 = 0;
        this.aux2 = 0;
        this.importancia = 10;
    }


    public String getDat() {
        return dat;
    }

    public void setDat(String dat) {
        this.dat = dat;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getNoticia() {
        return noticia;
    }

    public void setNoticia(String noticia) {
        this.noticia = noticia;
    }

    public String getEnlaceutil() {
        return enlaceutil;
    }

    public void setEnlaceutil(String enlaceutil) {
        this.enlaceutil = enlaceutil;
    }

    public String getRecomendacion() {
        return recomendacion;
    }

    public void setRecomendacion(String recomendacion) {
        this.recomendacion = recomendacion;
    }

    public String getLnkrecomendacion() {
        return lnkrecomendacion;
    }

    public void setLnkrecomendacion(String lnkrecomendacion) {
        this.lnkrecomendacion = lnkrecomendacion;
    }

    public int getAux1() {
        return aux1;
    }

    public void setAux1(int aux1) {
        this.aux1 = aux1;
    }

    public int getAux2() {
        return aux2;
    }

    public void setAux2(int aux2) {
        this.aux2 = aux2;
    }

    public int getImportancia() {
        return importancia;
    }

    public void setImportancia(int importancia) {
        this.importancia = importancia;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // Used for debug logging; includes _id, which the constructors do not set.
        return "NoticiaElemento{" +
                "_id='" + _id + '\'' +
                "dat='" + dat + '\'' +
                ", titulo='" + titulo + '\'' +
                ", noticia='" + noticia + '\'' +
                ", enlaceutil='" + enlaceutil + '\'' +
                ", recomendacion='" + recomendacion + '\'' +
                ", lnkrecomendacion='" + lnkrecomendacion + '\'' +
                ", aux1=" + aux1 +
                ", aux2=" + aux2 +
                ", importancia=" + importancia +
                '}';
    }
}
