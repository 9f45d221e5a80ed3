/*
 * Gson type token for List<CompainWorkAttach>: subclassing fixes the generic argument so Gson can
 * read it at runtime; it also keeps the grade fragment.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.CompainWorkAttach;

import java.util.List;

class GradeAttachType extends TypeToken<List<CompainWorkAttach>> {

    GradeAttachType(CompainGradeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final CompainGradeFragment fragment;
}
