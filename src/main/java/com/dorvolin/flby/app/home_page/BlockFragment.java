/*
 * Fragment whose whole view is the inflated block layout.
 */
package com.dorvolin.flby.app.home_page;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.flby.util.ResourceUtil;

/*
 * 首页标签：展示海报 min77_block_poster
 */
public class BlockFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflater.inflate(ResourceUtil.getLayoutIdentifier(getActivity(),
				"min77_app_fragment_block_layout"), container, false);
	}
}
