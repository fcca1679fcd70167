/*
 * Pager adapter that gives each input image its own crop page: position i gets a UcropFragment
 * built from input URI i, output URI i and i itself. The page count follows the input list alone,
 * so the output list needs at least as many entries.
 */
package com.yalantis.ucrop;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CropFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Uri> inputUri;
    private List<Uri> outputUri;

    public CropFragmentPagerAdapter(FragmentManager fm, List<Uri> inputUri, List<Uri> outputUri) {
        super(fm);
        this.inputUri = inputUri;
        this.outputUri = outputUri;
    }

    @Override
    public int getCount() {
        return inputUri.size();
    }

    @Override
    public Fragment getItem(int position) {
        return UcropFragment.buildFragment(inputUri.get(position), outputUri.get(position), position);
    }


}
