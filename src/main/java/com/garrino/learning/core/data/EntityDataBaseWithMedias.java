/*
 * Adds a cached, filterable media list to an entity. Every getMedias variant ends in the
 * four-argument form, which reloads only when the cache is empty or the mime type, provider or
 * ordering differ from the last load. Non-empty filters become LIKE clauses passed to the
 * subclass's getCursorMedias, and rows are read as media id then type.
 */
package com.garrino.learning.core.data;

import android.database.Cursor;
import android.text.TextUtils;

import com.garrino.learning.core.data.common.Ordering;
import com.garrino.learning.core.database.contract.table.media.MediaTable;

import java.util.ArrayList;
import java.util.List;

public abstract class EntityDataBaseWithMedias extends EntityDataBase {

    protected final List<MediaDataBase> medias = new ArrayList<>();
    /**
     * Ordering and filters the cached medias list was built with. They are compared on each call
     * to decide whether to reload.
     */
    protected Ordering orderingMedias;
    protected String mimeTypeMedias;
    protected String providerMedias;

    EntityDataBaseWithMedias(int id) {
        super(id);
    }

    public List<MediaDataBase> getMedias() {
        return getMedias((String) null, (String) null, Ordering.ASC);
    }

    public List<MediaDataBase> getMedias(Ordering ordering) {
        return getMedias(null, null, ordering);
    }

    public List<MediaDataBase> getMedias(String mimeType, String provider) {
        return getMedias(mimeType, provider, Ordering.ASC);
    }

    public List<MediaDataBase> getImages() {
        return getMedias(MediaDataBase.getStringFromMimeType(MediaDataBase.MimeType.IMAGES), null, Ordering.ASC);
    }

    public List<MediaDataBase> getVideos() {
        return getMedias(MediaDataBase.getStringFromMimeType(MediaDataBase.MimeType.VIDEOS), null, Ordering.ASC);
    }

    public List<MediaDataBase> getAudios() {
        return getMedias(MediaDataBase.getStringFromMimeType(MediaDataBase.MimeType.AUDIOS), null, Ordering.ASC);
    }

    public List<MediaDataBase> getYoutube() {
        return getMedias(null, MediaDataBase.getStringFromProvider(MediaDataBase.Provider.YOUTUBE), Ordering.ASC);
    }

    public List<MediaDataBase> getMedias(String mimeType, String provider, Ordering ordering) {
        // An empty result leaves the cache empty, so an entity without matching media is queried
        // again on every call.
        if (medias.isEmpty()
                || orderingMedias != ordering
                || !TextUtils.equals(mimeTypeMedias, mimeType)
                || !TextUtils.equals(providerMedias, provider)) {
            medias.clear();
            orderingMedias = ordering;
            mimeTypeMedias = mimeType;
            providerMedias = provider;
            String clause = "";
            List<String> selectionArgs = new ArrayList<>();
            // The id comes first because the subclass query places its own "=?" before the
            // appended clause. The mime type and provider follow in the order their placeholders
            // are added.
            selectionArgs.add(Integer.toString(getId()));
            if (!TextUtils.isEmpty(mimeType)) {
                clause += " AND " + MediaTable.getMimeType() + " LIKE ?";
                selectionArgs.add(mimeType);
            }
            if (!TextUtils.isEmpty(provider)) {
                clause += " AND " + MediaTable.getProvider() + " LIKE ?";
                selectionArgs.add(provider);
            }
            Cursor cursor = getCursorMedias(clause, ordering, selectionArgs.toArray(new String[selectionArgs.size()]));
            if (cursor.moveToFirst()) {
                do {
                    Integer mediaId = cursor.getInt(0);
                    Integer type = cursor.getInt(1);
                    medias.add(new MediaDataBase(mediaId, type));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // A copy is returned, so callers cannot change the cache.
        return new ArrayList<>(medias);
    }

    /**
     * Must select the media id and then its type, with clause appended right after the condition
     * holding the entity-id placeholder.
     */
    protected abstract Cursor getCursorMedias(String clause, Ordering ordering, String[] selectionArgs);
}
