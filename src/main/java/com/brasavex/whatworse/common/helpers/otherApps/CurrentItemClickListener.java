/*
 * Lets a view holder report a tapped row's position back to its adapter.
 */
package com.brasavex.whatworse.common.helpers.otherApps;

interface CurrentItemClickListener {
    void onItemClick(int position);
}
