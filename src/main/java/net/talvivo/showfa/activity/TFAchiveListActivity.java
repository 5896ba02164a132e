/*
 * Lists the saved hair style archives grouped by creation date, one TFArchiveCustomItemView per
 * date. The header's right button switches every archive view inside those groups between edit and
 * preview mode. The list is built in initViews and rebuilt in onResume only when the
 * "needUpdateKey" flag in the "cacheFile" preferences is set; the flag is cleared afterwards. The
 * header's tag holds the current mode, so onRightClick knows which way to switch.
 */
package net.talvivo.showfa.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFArchiveCustomItemView;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFCustomArchiveView;
import net.talvivo.showfa.database.ArchiveDao;
import net.talvivo.showfa.entity.HairStyleParams;
import app.prefs.Logger;
import app.prefs.PreferenceUtils;

public class TFAchiveListActivity extends TFBaseActivity implements HeaderActionListener {

    private TFCommonHeaderView headerView;
    /**
     * These are tag values stored on the header view. "editState" means the right button offers
     * editing, and "previewState" means it offers completion.
     */
    final private String editStateTag = "editState";
    final private String previewStateTag = "previewState";

    private LinearLayout archiveListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.archive_list_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt only when some other code has raised the flag. Clearing the flag
        // afterwards makes later resumes skip the reload until the flag is raised again.
        if (PreferenceUtils.getBooleanPreference("cacheFile", "needUpdateKey")) {

            loadArchiveList();

            PreferenceUtils.putPreference("cacheFile", "needUpdateKey", Boolean.valueOf(false));
        }
    }


    /**
     * Puts the header in its resting state: the right button reads as edit, and the tag says the
     * next click enters edit mode.
     */
    private void setEditHeader() {
        headerView.setRightButton(R.string.archive_edit_text, R.color.try_hair_text_color);
        headerView.setTag(editStateTag);
    }

    private void loadArchiveList() {
        // Clearing first keeps a rebuild from stacking a second copy of every group below the old
        // ones.
        archiveListLayout.removeAllViews();

        List<HairStyleParams> archiveList = ArchiveDao.findAll();
        // group the archives by their key, keeping insertion order
        Map<String, List<HairStyleParams>> archiveMap = new LinkedHashMap<String, List<HairStyleParams>>();
        // Archives that share a creation date land in one list. For dates A, B, A this gives two
        // groups, A with two archives and B with one, shown in the order A then B.
        for (int i = 0; i < archiveList.size(); i++) {
            List<HairStyleParams> itemValue = null;
            String item = archiveList.get(i).getCreateDate();
            if (archiveMap.containsKey(item)) {
                itemValue = archiveMap.get(item);
            } else {
                itemValue = new ArrayList<HairStyleParams>();
                archiveMap.put(item, itemValue);
                Logger.log("----property----" + item);
            }
            itemValue.add(archiveList.get(i));
        }
        Set<String> keyValue = archiveMap.keySet();
        for (String key : keyValue) {
            List<HairStyleParams> selectedValues = archiveMap.get(key);
            // Each group becomes one item view, given its date as the label and its archives as
            // content.
            TFArchiveCustomItemView archiveItem = new TFArchiveCustomItemView(this, key, selectedValues);
            archiveListLayout.addView(archiveItem);
        }
        Logger.log("-------" + archiveList.size());
    }

    @Override
    public final void initViews() {
        headerView = (TFCommonHeaderView) findViewById(R.id.archive_common_header_view);
        headerView.setLeftButton(R.string.archive_newstyle_text, R.color.try_hair_text_color);
        setEditHeader();
        headerView.setTitle(R.string.archive_mystyle_text, R.color.try_hair_text_color);
        headerView.setHeaderListener(this);

        archiveListLayout = (LinearLayout) findViewById(R.id.archive_view);

        loadArchiveList();

    }

    @Override
    public final void onBackClick() {
    }

    @Override
    public final void onLeftClick() {
        finish();
    }

    @Override
    public final void onRightClick() {
        // This relies on setEditHeader having set the tag in initViews; with no tag the comparison
        // would fail on null.
        if (headerView.getTag().equals(editStateTag)) {
            headerView.setRightButton(R.string.archive_complete_text, R.color.try_hair_text_color);
            headerView.setTag(previewStateTag);

            // Walks three levels: each date group's container, each row inside it, and each child
            // of a row. Only children that are TFCustomArchiveView are switched. Every group must
            // be a TFArchiveCustomItemView and every row a LinearLayout, or the casts throw.
            for (int p = 0; p < archiveListLayout.getChildCount(); p++) {
                LinearLayout archiveItem = ((TFArchiveCustomItemView) archiveListLayout.getChildAt(p)).getContainer();
                for (int i = 0; i < archiveItem.getChildCount(); i++) {
                    final LinearLayout archiveArea = (LinearLayout) archiveItem.getChildAt(i);
                    for (int j = 0; j < archiveArea.getChildCount(); j++) {
                        if (archiveArea.getChildAt(j) instanceof TFCustomArchiveView) {
                            TFCustomArchiveView archiveView = (TFCustomArchiveView) archiveArea.getChildAt(j);
                            archiveView.setEditMode();
                        }
                    }
                }
            }

        } else {
            // Returns the header to its resting state, then takes every archive view out of edit
            // mode using the same three-level walk.
            setEditHeader();

            for (int p = 0; p < archiveListLayout.getChildCount(); p++) {
                LinearLayout archiveItem = ((TFArchiveCustomItemView) archiveListLayout.getChildAt(p)).getContainer();
                for (int i = 0; i < archiveItem.getChildCount(); i++) {
                    final LinearLayout archiveArea = (LinearLayout) archiveItem.getChildAt(i);
                    for (int j = 0; j < archiveArea.getChildCount(); j++) {
                        if (archiveArea.getChildAt(j) instanceof TFCustomArchiveView) {
                            TFCustomArchiveView archiveView = (TFCustomArchiveView) archiveArea.getChildAt(j);
                            archiveView.exitEditMode();
                        }
                    }
                }
            }

        }
    }

}
