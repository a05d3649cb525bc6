/*
 * Row tap and delete callbacks, each given the adapter position and view.
 */
package com.lanmelin.vpn.SaveProfile;

import android.view.View;

public interface RecyclerItemClickListener {
    void onItemClick(int position,View view);

    void onDelete(int position,View view);
}
