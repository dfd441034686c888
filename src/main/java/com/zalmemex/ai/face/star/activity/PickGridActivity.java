/*
 * Builds a grid from the pick_items resource array. onCreate reads the resource ids once, hands
 * them to PickGridAdapter with cell 0 selected, and a tap moves the adapter's selection and stores
 * the tapped drawable's entry name in Session.PICKED_ITEM.
 */
package com.zalmemex.ai.face.star.activity;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.GridView;

import com.zalmemex.ai.face.star.R;
import com.zalmemex.ai.face.star.adapter.PickGridAdapter;
import com.zalmemex.ai.face.star.bean.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the pick_items drawables; a tap selects a cell and records its name in the session.
 */
public class PickGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_grid);
        // getResourceId returns the default 0 for an entry that is not a resource reference.
        TypedArray items = getResources().obtainTypedArray(R.array.pick_items);
        List<Integer> resIds = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            resIds.add(items.getResourceId(i, 0));
        }
        // The ids are copied into resIds before the TypedArray is recycled; the click handler
        // reads the list afterwards.
        items.recycle();
        // The last argument is the initially selected position, so cell 0 is highlighted before
        // any tap, as NavigationTest checks.
        PickGridAdapter adapter = new PickGridAdapter(this, resIds, 0);
        GridView gridView = findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.selectedPosition = position;
            // Redraws the cells so the old cell's highlight is cleared and the new one is drawn.
            adapter.notifyDataSetChanged();
            // Stores the entry name rather than the id; for example, the third cell in
            // NavigationTest gives pick_blue.
            Session.PICKED_ITEM = getResources().getResourceEntryName(resIds.get(position));
        });
    }
}
