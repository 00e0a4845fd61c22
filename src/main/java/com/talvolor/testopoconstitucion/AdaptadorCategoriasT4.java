/*
 * Fills a RecyclerView with category rows from the shared MainActivity.testdb. getItemCount
 * reports getListaids_tam_catt4, and onBindViewHolder fetches the item at each position with
 * elementot4porposicion and writes its category and explanation into the row's two text views.
 * Rows use the elemento_lista layout and receive the click listener that was set beforehand.
 */
package com.talvolor.testopoconstitucion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class AdaptadorCategoriasT4 extends RecyclerView.Adapter<AdaptadorCategoriasT4.ViewHolder> {



    protected Context contexto;
    protected LayoutInflater inflador;
    protected DataBaseHelper basedatos;
    /**
     * Applied in onCreateViewHolder, so set it before the list first lays out. Later changes reach
     * only rows created afterwards.
     */
    protected View.OnClickListener onClickListener;


    public AdaptadorCategoriasT4(Context context, DataBaseHelper basedatos) {
        this.contexto = context;
        this.basedatos = basedatos;
        inflador = (LayoutInflater)
                context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public AdaptadorCategoriasT4.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflador.inflate(R.layout.elemento_lista, parent, false);
        v.setOnClickListener(onClickListener);
        AdaptadorCategoriasT4.ViewHolder holder =
                new AdaptadorCategoriasT4.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(AdaptadorCategoriasT4.ViewHolder holder, int position) {
        TestCategoriaT4  elemento;
        MainActivity.testdb.getListaids_tam_catt4();

            // Positions run from 0 to getItemCount() - 1. For example, with three categories,
            // positions 0, 1 and 2 are bound through this lookup.
            elemento=MainActivity.testdb.elementot4porposicion(position);

        personalizaVista(holder, elemento);
    }

    public void personalizaVista(AdaptadorCategoriasT4.ViewHolder holder, TestCategoriaT4 elementototal) {

        holder.elementoppal.setText(elementototal.getTipo4_categoria());
        holder.descripcion.setText(elementototal.getTipo6_explicacion());

    }

    @Override
    public int getItemCount() {

        return MainActivity.testdb.getListaids_tam_catt4();

    }



    public void setOnItemClickListener
            (View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * notifyDataSetChanged makes the RecyclerView count again and rebind, so it picks up changes
     * in testdb.
     */
    public void actualizaLista(DataBaseHelper basedatos) {
        this.basedatos = basedatos;
        notifyDataSetChanged();
    }



    /**
     * Caches the title and description text views of one elemento_lista row so they can be reused
     * across positions.
     */
    public static  class ViewHolder  extends RecyclerView.ViewHolder {

        public TextView elementoppal;
        public TextView descripcion;
        public ImageView foto;
        public RatingBar valoracion;
        public LinearLayout linearlyln;

        public ViewHolder(View itemView) {
            super(itemView);

            elementoppal = (TextView) itemView.findViewById
                    (R.id.textElementoL_ppal);
            descripcion = (TextView)itemView.findViewById
                    (R.id.textVieElementol_desc);


        }
    }


}
