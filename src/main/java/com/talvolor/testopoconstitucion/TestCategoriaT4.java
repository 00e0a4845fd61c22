/*
 * Value object for a category with an explanation text and an integer id. Two instances are equal
 * only when the id, the category and the explanation all match.
 */
package com.talvolor.testopoconstitucion;

import java.util.Objects;

    public class TestCategoriaT4 {
        private String Tipo4_categoria; //categoria orden tablas
        private String Tipo6_explicacion;
        private  int  _id;

        public TestCategoriaT4(String cat, String explicacion,int idgen){
            this.Tipo4_categoria=cat;
            this.Tipo6_explicacion=explicacion;
            this._id=idgen;
        }
        /**
         * The default instance has id 0 and fixed text in both string fields.
         */
        public TestCategoriaT4() {
            this.Tipo4_categoria="yo";
            this.Tipo6_explicacion="soy como yo";
            this._id=0;
        }

        /**
         * Objects.equals treats two null strings as equal, so null fields compare without
         * throwing.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TestCategoriaT4 that = (TestCategoriaT4) o;
            return  _id== that._id&&
                    Objects.equals(Tipo4_categoria, that.Tipo4_categoria) &&
                    Objects.equals(Tipo6_explicacion, that.Tipo6_explicacion);
        }

        /**
         * Hashes the same three fields that equals compares, so equal objects always get equal
         * hash codes.
         */
        @Override
        public int hashCode() {
            return Objects.hash( Tipo4_categoria, Tipo6_explicacion,_id);
        }

        public String getTipo4_categoria() {
            return Tipo4_categoria;
        }

        public void setTipo4_categoria(String tipo4_categoria) {
            Tipo4_categoria = tipo4_categoria;
        }

        public String getTipo6_explicacion() {
            return Tipo6_explicacion;
        }

        public void setTipo6_explicacion(String tipo6_explicacion) {
            Tipo6_explicacion = tipo6_explicacion;
        }

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        @Override
        public String toString() {
            return "TestCategoriaT4{" +
                    "Tipo4_categoria='" + Tipo4_categoria + '\'' +
                    ", Tipo6_explicacion='" + Tipo6_explicacion + '\'' +
                    ", _id=" + _id +
                    '}';
          }
    }
