/*
 * Holds one row of a standings list as an immutable value whose viewType says which other fields
 * carry data: 1 is a tournament with id and name, 2 is standings, 3 is empty, 4 is a group name
 * and 5 is a legend. Rows are built through the shared FACTORY, whose methods call the masked
 * constructor so that unused fields get defaults instead of the nulls passed in. The masked
 * constructor then delegates to the six-argument one, which rejects a null tournament or group
 * name, so both names are non-null after any constructor. equals, hashCode and toString cover all
 * six fields.
 */
package com.app.infoligaindonesia.api.model.detail;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CommentModel {
    private final int viewType;
    private final int tournamentId;
    private final String tournamentName;
    private final String tournamentGroupName;
    private final StandingsModel standingsModel;
    private final LegendModel legendModel;

    public final int getViewType() {
        return viewType;
    }

    public final int getTournamentId() {
        return tournamentId;
    }

    public final String getTournamentName() {
        return tournamentName;
    }

    public final String getTournamentGroupName() {
        return tournamentGroupName;
    }

    public final StandingsModel getStandingsModel() {
        return standingsModel;
    }

    public final LegendModel getLegendModel() {
        return legendModel;
    }

    /**
     * Carries no state, so the single FACTORY instance can be shared freely. Each method fixes the
     * viewType and picks a mask that defaults every field that kind of row does not use.
     */
    public static final class StandingViewModelsFactory{

        private StandingViewModelsFactory(){ }

        public StandingViewModelsFactory(DefaultConstructorMarker marker){
            this();
        }

        public final CommentModel createTournament(int tournamentId, String name){
            Intrinsics.checkNotNullParameter(name, "name");
            // Mask 56 sets bits 0x08, 0x10 and 0x20. The group name becomes an empty string and
            // both models stay null, so the null passed for the group name never reaches the
            // non-null check.
            return new CommentModel(1,tournamentId, name, null, null, null, 56, null);
        }

        public final CommentModel createStandings(StandingsModel standingsModel){
            Intrinsics.checkNotNullParameter(standingsModel,"standingsModel");
            // Mask 46 is 0x02|0x04|0x08|0x20: tournamentId 0, both names empty and legend null,
            // keeping only the standings.
            return new CommentModel(2,0, null, null, standingsModel, null, 46, null);
        }

        public final CommentModel createEmpty(){
            // Mask 62 defaults everything except the viewType, giving id 0, two empty names and no
            // models.
            return new CommentModel(3,0, null, null, null, null, 62, null);
        }

        public final CommentModel createGroup(String groupName) {
            Intrinsics.checkNotNullParameter(groupName,"groupName");
            // Mask 54 is 0x02|0x04|0x10|0x20, keeping only the group name.
            return new CommentModel(4,0,null,groupName,null,null,54, null);
        }

        public final CommentModel createLegend(LegendModel model){
            Intrinsics.checkNotNullParameter(model, "model");
            // Mask 30 covers bits 0x02 through 0x10. Bit 0x20 is clear, so the passed legend model
            // is the one stored.
            return new CommentModel(5, 0, null, null, null, model, 30, null);
        }
    }

    public CommentModel(int viewType, int tournamentId, String tournamentName, String tournamentGroupName, StandingsModel standingsModel, LegendModel legendModel){
        // Both names must be non-null; rows without a name carry an empty string, which is what
        // the masked constructor supplies.
        Intrinsics.checkNotNullParameter(tournamentName, "tournamentName");
        Intrinsics.checkNotNullParameter(tournamentGroupName, "tournamentGroupName");
        this.viewType = viewType;
        this.tournamentId = tournamentId;
        this.tournamentName = tournamentName;
        this.tournamentGroupName = tournamentGroupName;
        this.standingsModel = standingsModel;
        this.legendModel = legendModel;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public CommentModel(int viewType, int tournamentId, String tournamentName, String tournamentGroupName, StandingsModel standingsModel, LegendModel legendModel, int mask, DefaultConstructorMarker marker){
        // Worked example: mask 56 (binary 111000) keeps viewType, id and name as passed, and
        // replaces the group name with an empty string and both models with null. The marker
        // argument is ignored and only distinguishes this signature.
        this((mask & 0x01) != 0 ? 0 : viewType, (mask & 0x02) != 0 ? 0 : tournamentId, (mask & 0x04) != 0 ? "" : tournamentName, (mask & 0x08) != 0 ? "" : tournamentGroupName, (mask & 0x10) != 0 ? null : standingsModel, (mask & 0x20) != 0 ? null : legendModel);
    }

    public CommentModel(){
        // Mask 63 sets all six bits: viewType 0, id 0, empty names and null models.
        this(0,0,null,null,null,null,63,null);
    }

    @Override
    public boolean equals(Object obj){
        // Reference equality short-circuits. Otherwise all six fields must match, with
        // Intrinsics.areEqual treating two nulls as equal.
        if (this != obj){
            boolean result;
            if (obj instanceof CommentModel){
                CommentModel other = (CommentModel) obj;
                if (this.viewType == other.viewType){
                    if (this.tournamentId == other.tournamentId){
                        if (Intrinsics.areEqual(this.tournamentName,other.tournamentName)){
                            if (Intrinsics.areEqual(this.tournamentGroupName,other.tournamentGroupName)){
                                if (Intrinsics.areEqual(this.standingsModel,other.standingsModel)){
                                    if (Intrinsics.areEqual(this.legendModel,other.legendModel)){
                                        return true;
                                    }else{
                                        result = false;
                                    }
                                }else{
                                    result = false;
                                }
                            }else{
                                result = false;
                            }
                        }else{
                            result = false;
                        }
                    }else{
                        result = false;
                    }
                }else{
                    result = false;
                }
            }else {
                result = false;
            }
            return result;
        }else{
            return true;
        }
    }

    @Override
    public int hashCode(){
        // Uses a 31-multiplier chain over the fields in declaration order, with null counting as
        // 0. For createEmpty(): (3*31+0)*31 = 2883, then three more *31 steps with zero hashes
        // give 85887453, and the null legend adds 0.
        int result = (this.viewType * 31 + this.tournamentId) * 31;
        String name = this.tournamentName;
        int nameHash = 0;
        if (name != null){
            nameHash = name.hashCode();
        }

        result = (result + nameHash) * 31;
        String groupName = this.tournamentGroupName;
        int groupHash = 0;
        if (groupName != null){
            groupHash = groupName.hashCode();
        }

        result = (result + groupHash) * 31;
        StandingsModel standings = this.standingsModel;
        int standingsHash = 0;
        if (standings != null){
            standingsHash = standings.hashCode();
        }

        result = (result + standingsHash) * 31;
        LegendModel legend = this.legendModel;
        int legendHash = 0;
        if (legend != null){
            legendHash = legend.hashCode();
        }

        return result + legendHash;
    }

    @Override
    public String toString(){
        // Absent models print as the text null through String.valueOf.
        return "StandingViewModels(viewType="+this.viewType+
                ", tournamentId="+this.tournamentId+
                ", tournamentName="+this.tournamentName+
                ", tournamentGroupName="+this.tournamentGroupName+
                ", standing="+ String.valueOf(this.standingsModel) +
                ", legendModel="+String.valueOf(this.legendModel)+")";
    }

    /**
     * The null marker only selects the public constructor; the instance is shared by every caller.
     */
    public static final CommentModel.StandingViewModelsFactory FACTORY = new CommentModel.StandingViewModelsFactory(null);
}
