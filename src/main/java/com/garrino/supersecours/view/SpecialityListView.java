/*
 * Screen contract adding to LoadDataView one callback that receives the whole speciality item
 * list.
 */
package com.garrino.supersecours.view;

import com.garrino.supersecours.model.SpecialityItemModel;

import java.util.List;

public interface SpecialityListView extends LoadDataView {
    void renderSpecialityList(List<SpecialityItemModel> specialityItemModelList);
}
