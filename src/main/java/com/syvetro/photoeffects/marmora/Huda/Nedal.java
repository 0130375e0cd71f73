package com.syvetro.photoeffects.marmora.Huda;

import android.content.Context;

import com.syvetro.photoeffects.rania.Farah;

import java.util.ArrayList;

/**
 * The magic editor's frame (snow) list; it shows its items as the blend list does.
 */
public class Nedal extends Noura {

    public Nedal(Context context, ArrayList<Farah> arrayList) {
        super(context, arrayList);
    }
}
