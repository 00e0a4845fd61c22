/*
 * Fills a RecyclerView with news rows from the shared MainActivity.noticiamaindb. The static
 * NoticiasOpos.FLAGBUSQUEDAACTIVA switches both the count and the item lookup: 1 uses the search
 * results and 0 the full list. Rows are inflated from elemento_lista_noticias with the stored
 * click listener, then personalizaVista writes the title and text and shows the link and
 * recommendation views only when they have enough text. Call actualizaLista after a search toggles
 * the flag so the count and the rows are read again together.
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

public class AdaptadorNoticias extends RecyclerView.Adapter<AdaptadorNoticias.ViewHolder>{



    protected Context contexto;
    protected LayoutInflater inflador;
    protected NoticiasDB basedatos;
    /**
     * Copied onto each row view in onCreateViewHolder, so it has to be set before rows are
     * created. Existing rows do not pick up a later change.
     */
    protected View.OnClickListener onClickListener;


    public AdaptadorNoticias(Context context,NoticiasDB basedatos)   {
        this.contexto = context;
        this.basedatos = basedatos;
        inflador = (LayoutInflater)
                context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);

    }
    /**
     * Keeps the row's title, text, link and recommendation views so that binding a reused row
     * needs no further lookups by id.
     */
    public static class ViewHolder  extends RecyclerView.ViewHolder {

        public TextView elementoppal;
        public TextView lnkppal;
        public TextView descripcion;
        public ImageView foto;
        public RatingBar valoracion;
        public LinearLayout linearlyln;
        public TextView recomendacion;
        public TextView lnkrecomendacion;


        public ViewHolder(View itemView) {
            super(itemView);

            elementoppal = (TextView) itemView.findViewById
                    (R.id.texttitulo);
                    descripcion = (TextView)itemView.findViewById
                    (R.id.textVienoticia);
            lnkppal = (TextView) itemView.findViewById
                    (R.id.textViewlnknoticia);
            recomendacion = (TextView) itemView.findViewById
                    (R.id.textVierecom);
            lnkrecomendacion = (TextView) itemView.findViewById
                    (R.id.textViewlnkrec);




        }
    }

    @Override
    public AdaptadorNoticias.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflador.inflate(R.layout.elemento_lista_noticias, parent, false);
        // This runs once per created view; rebinding a reused view to another position keeps this
        // same listener.
        v.setOnClickListener(onClickListener);
        AdaptadorNoticias.ViewHolder holder =
                new AdaptadorNoticias.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(AdaptadorNoticias.ViewHolder holder, int position) {
        NoticiaElemento elemento;
        MainActivity.noticiamaindb.getListaids_tam();

        // With the flag at 1 the position indexes the search results, otherwise the full list. It
        // is valid only if getItemCount counted the same list.
        if (NoticiasOpos.FLAGBUSQUEDAACTIVA ==1)
        {
            MainActivity.noticiamaindb.getListaids_tam_busqueda();
            elemento=MainActivity.noticiamaindb.elementot4porposicion_search(position);

        }
        else
        {
            MainActivity.noticiamaindb.getListaids_tam();
            elemento=MainActivity.noticiamaindb.elementot4porposicion(position);
        }

        personalizaVista(holder, elemento);
    }

    public void personalizaVista(AdaptadorNoticias.ViewHolder holder, NoticiaElemento elementototal) {

        holder.elementoppal.setText(elementototal.getTitulo());
        holder.descripcion.setText(elementototal.getNoticia());


        // A field longer than six characters is shown and a shorter one is set but hidden with
        // GONE. For example, a 3-character link stays hidden. Setting visibility on every branch
        // stops reused rows from showing stale links. A null value throws.
        if (elementototal.getEnlaceutil().length()>6){

            holder.lnkppal.setText(elementototal.getEnlaceutil());
            holder.lnkppal.setVisibility(View.VISIBLE);
        } else {
            holder.lnkppal.setText(elementototal.getEnlaceutil());
            holder.lnkppal.setVisibility(View.GONE);
            }

        if (elementototal.getRecomendacion().length()>6){
            holder.recomendacion.setText(elementototal.getRecomendacion());
            holder.recomendacion.setVisibility(View.VISIBLE);
        } else {
            holder.recomendacion.setText(elementototal.getRecomendacion());
            holder.recomendacion.setVisibility(View.GONE);
        }

        if (elementototal.getLnkrecomendacion().length()>6){
            holder.lnkrecomendacion.setText(elementototal.getLnkrecomendacion());
            holder.lnkrecomendacion.setVisibility(View.VISIBLE);
        } else {
            holder.lnkrecomendacion.setText(elementototal.getLnkrecomendacion());
            holder.lnkrecomendacion.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {

        // Matches the list choice made in onBindViewHolder when the flag is 0 or 1.
        if (NoticiasOpos.FLAGBUSQUEDAACTIVA ==0){

            return MainActivity.noticiamaindb.getListaids_tam();

        }
        else {
            return MainActivity.noticiamaindb.getListaids_tam_busqueda();

        }

    }



    public void setOnItemClickListener
            (View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Replaces the stored reference and asks the RecyclerView to recount and rebind the visible
     * rows.
     */
    public void actualizaLista(NoticiasDB basedatos) {
        this.basedatos = basedatos;
        notifyDataSetChanged();
    }



}
