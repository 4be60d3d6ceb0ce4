/*
 * Supplies the selectable icon set and turns stored icon strings back into drawable ids. Icons are
 * identified by strings of the form "R.drawable.<entry name>". IconElement resolves such a string
 * to a resource id through the Context, and putIconInImageView shows only elements where that
 * resolution happened.
 */
package com.galbenor.utils;

import android.content.Context;
import android.widget.ImageView;

import com.galbenor.R;

import java.util.ArrayList;
import java.util.List;

public class IconUtility {
    private final Context base;

    public IconUtility(Context base) {
        this.base = base;
    }

    public List<IconElement> getListIcon() {
        List<IconElement> names = new ArrayList<>();
        // The first entry has no image and starts selected, and the ten drawable entries follow it
        // unselected.
        names.add(new IconElement(null, true));
        names.add(getResourceName(R.drawable.safe, false));
        names.add(getResourceName(R.drawable.warehouse, false));
        names.add(getResourceName(R.drawable.apartment, false));
        names.add(getResourceName(R.drawable.cloud, false));
        names.add(getResourceName(R.drawable.home1, false));
        names.add(getResourceName(R.drawable.tools, false));
        names.add(getResourceName(R.drawable.law, false));
        names.add(getResourceName(R.drawable.office, false));
        names.add(getResourceName(R.drawable.question, false));
        names.add(getResourceName(R.drawable.store, false));
        return names;
    }

    public void putIconInImageView(ImageView imageView, IconElement iconElement) {
        // Elements built without a Context, or with a name that has no drawable prefix, keep a
        // null id and leave the view unchanged.
        if (iconElement.getResImage() != null) {
            imageView.setImageResource(iconElement.getResImage());
        }
    }

    /**
     * Rebuilds the "R.drawable.<entry>" string from the resource id, so it round-trips through
     * getIconElementFromString.
     */
    private IconElement getResourceName(Integer resourceId, boolean isSelect) {
        return new IconElement("R.drawable." + base.getResources().getResourceEntryName(resourceId), isSelect, base);

    }

    /**
     * The Context-resolving constructor is used only when getIdentifier finds the drawable.
     * Unknown names, names without the prefix and null keep their string but get no resource id.
     */
    public IconElement getIconElementFromString(String icon) {
        if (icon != null) {
            if (icon.contains("R.drawable.")) {
                int num = base.getResources().getIdentifier(icon.replace("R.drawable.", ""), "drawable", base.getPackageName());
                if (num != 0) {
                    return new IconElement(icon, false, base);
                } else {
                    return new IconElement(icon, false);
                }
            } else {
                return new IconElement(icon, false);
            }
        } else {
            return new IconElement(icon, false);
        }
    }

    public static class IconElement {
        private String imageName;
        private boolean isSelect;
        private Integer resImage;

        /**
         * getIdentifier returns 0 for an unknown name, so callers that need a real id check the
         * name before using this constructor.
         */
        public IconElement(String imageName, boolean isSelect, Context base) {
            this.imageName = imageName;
            this.isSelect = isSelect;
            if(imageName!=null && imageName.contains("R.drawable.")) {
                this.resImage = base.getResources().getIdentifier(imageName.replace("R.drawable.", ""), "drawable", base.getPackageName());
            }
        }

        public IconElement(String imageName, boolean isSelect) {
            this.imageName = imageName;
            this.isSelect = isSelect;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public Integer getResImage() {
            return resImage;
        }

        public void setResImage(Integer resImage) {
            this.resImage = resImage;
        }

        public String iconToString() {
            String icon = imageName;

            return "";
        }
    }


}
