/*
 * Screen contract adding to LoadDataView a callback that renders a list of scores.
 */
package com.garrino.supersecours.view;

import com.garrino.supersecours.domain.user.Score;

import java.util.List;

public interface ScoreListView extends LoadDataView {
	void renderScoreList(List<Score> scoreList);
}
