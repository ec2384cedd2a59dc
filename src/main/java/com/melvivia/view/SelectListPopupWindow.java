package com.melvivia.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.melvivia.activity.R;

import java.util.List;

/**
 * Builds a modal ListPopupWindow anchored to a view that lists the given titles. An item tap is
 * forwarded to an optional ItemClickListener and then the popup is dismissed.
 */
public class SelectListPopupWindow {

    /**
     * A single listener shared by every popup this object builds. It is read at tap time, so it
     * can be set after initCommonPopList.
     */
    private ItemClickListener mitemListener;

    public void setMitemListener(ItemClickListener mitemListener) {
        this.mitemListener = mitemListener;
    }

    public interface ItemClickListener{
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Returns the popup without showing it, so the caller must call show(). Each row displays one
     * entry from titles using the item_text_13 layout.
     */
    public ListPopupWindow initCommonPopList(Context context, View anchor, List<String> titles, List<String> subTitles) {
        final ListPopupWindow listPop = new ListPopupWindow(context);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_text_13, titles);
        listPop.setAdapter(adapter);
        listPop.setAnchorView(anchor);
        // ListPopupWindow takes these sizes in pixels, so the popup measures 300 by 300 pixels
        // whatever the screen density.
        listPop.setWidth(300);//宽
        listPop.setHeight(300);//高
        listPop.setModal(true);
        listPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed after a tap whether or not a listener is set.
                if (mitemListener!=null)
                mitemListener.onItemClick(parent,view,position,id);
                listPop.dismiss();
            }
        });

        return listPop;
    }
}
