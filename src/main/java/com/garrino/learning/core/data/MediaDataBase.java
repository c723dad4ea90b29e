/*
 * Wraps one media row plus a relation code that is handed in at construction and kept apart from
 * the row's columns. Column getters read through getColumn. The type code and the relation code
 * are turned into enums by small switch maps, where unknown codes fall back to NONE. Two static
 * helpers turn the MimeType and Provider filters into SQL LIKE patterns, in which % matches any
 * value.
 */
package com.garrino.learning.core.data;

import com.garrino.learning.core.database.ColumnInfo;

import java.util.HashMap;

public class MediaDataBase extends EntityDataBase
{
    public enum Type
    {
        NONE, OKULUS, EMBED
    }

    public enum RelationType
    {
        NONE, INTERNAL_ATTACHMENT, EXTERNAL_ATTACHMENT, VIEW
    }

    public enum MimeType
    {
        ALL, IMAGES, VIDEOS, AUDIOS, APPLICATIONS
    }

    public enum Provider
    {
        ALL, YOUTUBE
    }

    //////////////
    // ATTRIBUTE//
    //

    protected static final HashMap<String, ColumnInfo> columnsInfo = new HashMap<>();

    /**
     * Raw relation code, decoded on each getRelationType call; any code other than 1, 2 or 3 reads
     * as NONE.
     */
    private final int relationType;

    ///////////////////
    // MANDATORY APIS//
    //

    public MediaDataBase(int id, int relationType)
    {
        super(id);

        this.relationType = relationType;
    }

    @Override protected HashMap<String, ColumnInfo> getColumnsInfo()
    {
        return columnsInfo;
    }

    ////////////////
    // APIS GETTER//
    //

    public String getOkulusId()
    {
        return (String) getColumn("okulus_id");
    }

    public String getUrl()
    {
        return (String) getColumn("url");
    }

    public String getName()
    {
        return (String) getColumn("name");
    }

    public int getCreatedAt()
    {
        return (Integer) getColumn("created_at");
    }

    public int getUpdatedAt()
    {
        return (Integer) getColumn("updated_at");
    }

    /**
     * The type column is cast to Integer and unboxed into the int parameter, so a null type throws
     * instead of giving NONE. Code 0 and any unlisted code give NONE.
     */
    public Type getType()
    {
        return getTypeFromCode((Integer) getColumn("type"));
    }

    /**
     * Returns the stored string unchanged; it is not decoded into the MimeType enum, which only
     * feeds getStringFromMimeType.
     */
    public String getMimeType()
    {
        return (String) getColumn("mime_type");
    }

    public String getProvider()
    {
        return (String) getColumn("provider");
    }

    public RelationType getRelationType()
    {
        return getRelationTypeFromCode(relationType);
    }

    // Stored relation codes: 1 internal attachment, 2 external attachment, 3 view
    private static RelationType getRelationTypeFromCode(int code)
    {
        switch(code)
        {
            case 1:
                return RelationType.INTERNAL_ATTACHMENT;
            case 2:
                return RelationType.EXTERNAL_ATTACHMENT;
            case 3:
                return RelationType.VIEW;
            default:
                return RelationType.NONE;
        }
    }

    // Stored type codes: 1 okulus, 2 embed
    private static Type getTypeFromCode(int code)
    {
        switch(code)
        {
            case 1:
                return Type.OKULUS;
            case 2:
                return Type.EMBED;
            default:
                return Type.NONE;
        }
    }

    /**
     * Returns a LIKE pattern where % matches any run of characters. For example, IMAGES gives
     * image/%, which matches image/png, and ALL gives a bare % that matches every value. Each
     * current constant has its own case, so default only answers a constant added later, and a
     * null argument throws in the switch.
     */
    public static String getStringFromMimeType(MimeType mimetype)
    {
        switch(mimetype)
        {
            case IMAGES:
                return "image/%";
            case VIDEOS:
                return "video/%";
            case AUDIOS:
                return "audio/%";
            case APPLICATIONS:
                return "application/%";
            case ALL:
                return "%";
            default:
                return "";
        }
    }

    /**
     * YOUTUBE maps to the fixed text YouTube with no wildcard, and ALL maps to the match-anything
     * %. As in getStringFromMimeType, default only covers a constant without a case of its own.
     */
    public static String getStringFromProvider(Provider provider)
    {
        switch(provider)
        {
            case YOUTUBE:
                return "YouTube";
            case ALL:
                return "%";
            default:
                return "";
        }
    }
    ///////////////////
    // OVERRIDE APIS //
    //

    @Override public String toString()
    {
        return "media {"
               + "id : " + getId()
               + "\nOkulusId : " + getOkulusId()
               + "\nurl : " + getUrl()
               + "\nname : " + getName()
               + "\ntype : " + getType()
               + "\ncreatedAt : " + getCreatedAt()
               + "\nupdatedAt : " + getUpdatedAt()
               + "\nrelation type : " + getRelationType() + "\n}";
    }

    @Override protected String getTable()
    {
        return "media";
    }

}
