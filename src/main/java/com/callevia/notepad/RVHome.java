/*
 * Binds each ModelNote of a caller-supplied list to an item_note row showing its heading, text and
 * date. The list is held by reference, not copied, so a long-press removal also changes the
 * caller's list. The database row is deleted through NotePadDB by the note's id before the list
 * and the view are updated.
 */
package com.callevia.notepad;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Home's list of notes. A tap opens the note in ViewNote; a long press deletes it.
 */
public class RVHome extends RecyclerView.Adapter<RVHome.Holder> {
    Context context;
    List<ModelNote> data;

    public RVHome(Context context, List<ModelNote> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout's size parameters apply.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ModelNote modelNote = data.get(position);
        holder.tvHeading.setText(modelNote.getHeading());
        holder.tvText.setText(modelNote.getText());
        holder.tvDate.setText(modelNote.getDate());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tvHeading, tvText, tvDate;

        Holder(View itemView) {
            super(itemView);
            tvHeading = itemView.findViewById(R.id.tvHeading);
            tvText = itemView.findViewById(R.id.tvText);
            tvDate = itemView.findViewById(R.id.tvDate);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place even after earlier removals, and
            // the whole ModelNote travels under the key "value".
            context.startActivity(new Intent(context, ViewNote.class).putExtra("value", data.get(getAdapterPosition())));
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            // Order matters here. The id is read from the list before the entry is removed, and
            // notifyItemRemoved must follow the removal so that getItemCount agrees with the view.
            // For example, long-pressing row 1 of two leaves one item.
            new NotePadDB(context).delete_From_TABLE_NOTE(data.get(position).getId());
            data.remove(position);
            notifyItemRemoved(position);
            return true;
        }
    }
}
