/*
 * Shows a list of drawable resource IDs as image cells and paints the cell at selectedPosition
 * with a selection color. The color is read once in the constructor, while getView reads
 * selectedPosition on every call.
 */
package com.zalmemex.ai.face.star.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zalmemex.ai.face.star.R;

import java.util.List;

public class PickGridAdapter extends ArrayAdapter<Integer> {

    private final Activity context;
    private final List<Integer> data;

    /**
     * Public, so callers can move the highlight; cells drawn after the change compare against the
     * new value.
     */
    public int selectedPosition = 0;

    private int selectedColor = 0;

    public PickGridAdapter(Activity context, List<Integer> data, int selectedPosition) {
        super(context, R.layout.pick_grid_item, data);
        this.context = context;
        this.data = data;
        this.selectedPosition = selectedPosition;

        selectedColor = context.getResources().getColor(R.color.ui_selection_bg);
    }



    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call and the passed-in view is never reused, so no
        // highlight carries over from another position.
        View rowView = inflater.inflate(R.layout.pick_grid_item, null, true);
        ImageView imageView = rowView.findViewById(R.id.imageView);

        // Each list element is treated as a drawable resource ID.
        imageView.setImageResource(data.get(position));

        if(position == selectedPosition) {
            rowView.findViewById(R.id.linearLayout).setBackgroundColor(selectedColor);
        }

        return rowView;
    }
}
