/*
 * Describes one row of a menu list as an immutable value tagged with a view type: 0 for a default
 * row, 1 for a row carrying a standings model and 2 for a text label with a menu id. Rows are made
 * through the shared FACTORY, or through the static create methods that forward to it. Those build
 * through the masked constructor, which fills unused fields with an empty label, menu id -1 or a
 * null model before the four-argument constructor rejects a null label. equals and hashCode
 * compare all four fields.
 */
package com.app.infoligaindonesia.api.model.detail;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItem2 {
    private final int viewType;
    private final String stringLabel;
    private final int menuId;
    private final StandingsModel standingsModel;

    /**
     * Set in the static block below and read through the static getters, so the factory and
     * callers share one set of codes.
     */
    private static final int TYPE_DEFAULT;
    private static final int TYPE_MODEL;
    private static final int TYPE_LABEL;

    static {
        TYPE_DEFAULT = 0;
        TYPE_MODEL = 1;
        TYPE_LABEL = 2;
    }

    public static final int getDefaultViewType() {
        return TYPE_DEFAULT;
    }

    public static final int getModelViewType() {
        return TYPE_MODEL;
    }

    public static final int getLabelViewType() {
        return TYPE_LABEL;
    }

    /**
     * Stateless. Its create methods take the view type from the outer static getters and pass a
     * mask that defaults every field the row kind does not use. Its own getters forward to the
     * outer class, so the codes can also be reached through FACTORY.
     */
    public static final class MenuItemType{
        private MenuItemType() {
        }

        public MenuItemType(DefaultConstructorMarker marker) {
            this();
        }

        public final MenuItem2 createDefault(){
            // Mask 14 is 0x02|0x04|0x08: empty label, menu id -1 and null model.
            return new MenuItem2(MenuItem2.getDefaultViewType(), null, 0, null, 14, null);
        }

        public final MenuItem2 createModel(StandingsModel model){
            Intrinsics.checkNotNullParameter(model, "model");
            // Mask 6 sets the label to empty and the menu id to -1, while keeping the passed
            // model.
            return new MenuItem2(MenuItem2.getModelViewType(), null, 0, model, 6, null);
        }

        public final MenuItem2 createLabel(String stringLabel, int menuId){
            Intrinsics.checkNotNullParameter(stringLabel,"stringLabel");
            // Mask 8 only nulls the model; the label and menu id are kept as passed.
            return new MenuItem2(MenuItem2.getLabelViewType(), stringLabel, menuId, null, 8, null);
        }

        public final int getDefaultViewType() {
            return MenuItem2.getDefaultViewType();
        }

        public final int getModelViewType() {
            return MenuItem2.getModelViewType();
        }

        public final int getLabelViewType() {
            return MenuItem2.getLabelViewType();
        }
    }

    public MenuItem2(int viewType, String stringLabel, int menuId, StandingsModel standingsModel) {
        // A null label is rejected, which is why rows without text get an empty string from the
        // masked constructor.
        Intrinsics.checkNotNullParameter(stringLabel,"stringLabel");
        this.viewType = viewType;
        this.stringLabel = stringLabel;
        this.menuId = menuId;
        this.standingsModel = standingsModel;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public MenuItem2(int viewType, String stringLabel, int menuId, StandingsModel standingsModel, int mask, DefaultConstructorMarker marker) {
        // Bit 0x01 is not tested, so the view type is always taken as passed. For mask 14 the
        // label becomes an empty string, the menu id -1 and the model null.
        this(viewType, (mask & 0x02) == 0 ? stringLabel : "", (mask & 0x04) == 0 ? menuId : -1, (mask & 0x08) != 0 ? null : standingsModel);
    }

    public int getViewType(){
        return viewType;
    }

    public String getStringLabel(){
        return stringLabel;
    }

    public int getMenuId(){
        return menuId;
    }

    public StandingsModel getStandingsModel(){
        return standingsModel;
    }

    @Override
    public boolean equals(Object obj){
        if (this != obj) {
            boolean result;
            if (obj instanceof MenuItem2) {
                MenuItem2 other = (MenuItem2)obj;
                // All four fields must match, and two null models count as equal.
                if (this.viewType == other.viewType){
                    if (Intrinsics.areEqual(this.stringLabel,other.stringLabel)){
                        if (this.menuId == other.menuId){
                            if (Intrinsics.areEqual(this.standingsModel,other.standingsModel)){
                                return true;
                            }
                            else {
                                result = false;
                            }
                        }
                        else {
                            result = false;
                        }
                    }
                    else {
                        result = false;
                    }
                }
                else {
                    result = false;
                }
            } else {
                result = false;
            }

            return result;
        }
        else {
            return true;
        }
    }

    @Override
    public int hashCode(){
        int result = this.viewType * 31;
        String label = this.stringLabel;
        int labelHash = 0;
        if (label != null){
            labelHash = label.hashCode();
        }
        // For createDefault(): 0*31 = 0 and the empty label adds 0, then (0*31 + -1)*31 = -31, and
        // the null model adds 0, giving -31.
        int combined = ((result + labelHash) * 31 + this.menuId) * 31;
        StandingsModel model = this.standingsModel;
        int modelHash = 0;
        if (model != null){
            modelHash = model.hashCode();
        }
        return combined + modelHash;
    }

    @Override
    public String toString(){
        return "MoreViewModels(viewType="+this.viewType+", stringLabel="+this.stringLabel+", menuId="+this.menuId+", standingsModel="+String.valueOf(this.standingsModel)+")";
    }

    public static final MenuItem2 createDefault(){
        // These static shortcuts forward to FACTORY, which static initialization has already set
        // by the time any of them runs.
        return MenuItem2.FACTORY.createDefault();
    }
    public static final MenuItem2 createModel(StandingsModel model){
        return MenuItem2.FACTORY.createModel(model);
    }
    public static final MenuItem2 createLabel(String stringLabel, int menuId){
        return MenuItem2.FACTORY.createLabel(stringLabel,menuId);
    }

    /**
     * The null marker only selects the public constructor; the instance is shared by all callers
     * and by the static shortcuts above.
     */
    public static final MenuItem2.MenuItemType FACTORY = new MenuItem2.MenuItemType(null);
}
