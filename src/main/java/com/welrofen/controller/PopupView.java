/*
 * Shows a PopupWindow with a list of rows, each built from a map with "text" and "icon" entries,
 * directly below the anchor view. A row tap reports its position to PopupViewCallback, and nothing
 * here closes the window on a tap. The window is sized by measuring the list and multiplying its
 * measured height by the requested row count. The static fields are overwritten on each call, so
 * they refer to the most recent popup only.
 */
package com.welrofen.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.welrofen.R;

import java.util.List;
import java.util.Map;

public class PopupView {
    /**
     * Replaced by a new window on every show call.
     */
    private static PopupWindow pwMyPopWindow;// popupwindow
    private static ListView lvPopupList;// popupwindow中的ListView
    /**
     * 显示弹出窗口
     * @param moreList 弹出窗口中的ListView的数据源
     * @param NUM_OF_VISIBLE_LIST_ROWS listview中的可见的item数目
     */
    public static void show(final Context context, View menu, List<Map<String, Object>> moreList, final int NUM_OF_VISIBLE_LIST_ROWS, final PopupViewCallback callback){
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popupwindow_list, null);
        lvPopupList = (ListView) layout.findViewById(R.id.popupwindow_item_lv);

        pwMyPopWindow = new PopupWindow(layout);//给popupwindow添加布局
        pwMyPopWindow.setFocusable(true);
        // Each map in moreList needs a "text" entry and an "icon" entry, bound in order to the
        // text view and the icon view of a row.
        lvPopupList.setAdapter(new SimpleAdapter(context, moreList, R.layout.popupwindow_item,
                new String[]{"text", "icon"},
                new int[]{R.id.popupwindow_item_tv, R.id.popupwindow_item_icon}));

        //给listview的item添加Listener
        lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               callback.onClick(i);
            }
        });

        // With an unspecified height, ListView measures roughly one row, so the height below comes
        // out near one row times NUM_OF_VISIBLE_LIST_ROWS; for example, a 48 px row and 4 rows
        // gives 192 px.
        lvPopupList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);//获得listview的尺寸
        pwMyPopWindow.setWidth(lvPopupList.getMeasuredWidth());//设置宽度
        pwMyPopWindow.setHeight(lvPopupList.getMeasuredHeight() * NUM_OF_VISIBLE_LIST_ROWS);//设置高度

        // A background drawable lets PopupWindow handle outside touches, so the outside-touch
        // setting below can close the window.
        pwMyPopWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.orange));
        pwMyPopWindow.setOutsideTouchable(true);//点击窗口外部时关闭窗口
        // The window was just created and is not showing yet, so this call takes the
        // showAsDropDown branch.
        if (pwMyPopWindow.isShowing()) {
            pwMyPopWindow.dismiss();
        }else{
            pwMyPopWindow.showAsDropDown(menu);
        }
    }

    public interface PopupViewCallback{
        void onClick(int position);
    }
}
