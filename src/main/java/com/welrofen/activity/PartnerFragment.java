/*
 * Shows five tappable rows and opens PartnerAddActivity when one is tapped, passing a label that
 * names the kind of partner sought. onCreateView inflates the layout, stores the five rows in a
 * fixed array and registers the fragment itself as their click listener. onClick maps the tapped
 * row's id to a label, and go builds and starts the Intent.
 */
package com.welrofen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrofen.R;

/**
 * Partner fragment
 */
public class PartnerFragment extends Fragment implements View.OnClickListener {

    private Context context;

    /**
     * Sized for exactly the five row ids looked up in onCreateView; every slot must hold a view
     * before the listener loop runs.
     */
    private LinearLayout[] button = new LinearLayout[5];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partner, null);
        // The application context is kept only for building Intents; the start itself goes through
        // the fragment's startActivity.
        context = getActivity().getApplicationContext();
        button[0] = (LinearLayout) view.findViewById(R.id.button1);
        button[1] = (LinearLayout) view.findViewById(R.id.button2);
        button[2] = (LinearLayout) view.findViewById(R.id.button3);
        button[3] = (LinearLayout) view.findViewById(R.id.button4);
        button[4] = (LinearLayout) view.findViewById(R.id.button5);

        for (LinearLayout l : button) {
            l.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // Every row opens the same activity and only the label differs; an id outside the five
        // falls through with no action.
        switch (view.getId()) {
            case R.id.button5:
                go(PartnerAddActivity.class, "找设计合伙人");
                break;
            case R.id.button1:
                go(PartnerAddActivity.class, "找 Android 技术合伙人");
                break;
            case R.id.button2:
                go(PartnerAddActivity.class, "找 iOS 技术合伙人");
                break;
            case R.id.button3:
                go(PartnerAddActivity.class, "找 Java 技术合伙人");
                break;
            case R.id.button4:
                go(PartnerAddActivity.class, "找 PHP 技术合伙人");
                break;
        }
    }

    //启动相应类
    private void go(Class cls, String text) {
        // The label travels under the key "text" for the started activity to read.
        Intent intent = new Intent(context, cls);
        intent.putExtra("text", text);
        startActivity(intent);
    }
}
