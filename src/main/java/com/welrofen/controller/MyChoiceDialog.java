package com.welrofen.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrofen.R;

public class MyChoiceDialog {

    /**
     * 单选列表弹窗，点击一项后关闭，并把该项文本交给回调
     * @param context 当前上下文，弹窗在此Activity中显示
     * @param items 选项
     * @param callback 选中时回调
     */
    public static void showListChoieDialog2(Context context, final String[] items, final ChoiceDialogCallback callback){

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_dialog_choice_single_list2);

        ListView lv = (ListView) window.findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.item_lv_text, R.id.choice, items));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                callback.getChoiceResult(items[i]);
            }
        });
    }

    public interface ChoiceDialogCallback{
        void getChoiceResult(String choice);
    }
}
