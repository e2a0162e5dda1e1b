/*
 * Fragment with no logic that only inflates its layout. It passes false for attachment because the
 * fragment manager adds the returned view to the container itself.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrezo.apc_lap003.telkowallet.R;

public class FragmentContainer extends Fragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_fragment_container, container, false);
		return v;
	}
}
