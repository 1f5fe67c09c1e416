/*
 * Holds the questions (palettes) of a form being filled in, their answers, which ones the user has
 * confirmed with next, and the conditions that hide some of them. Typed setters write an answer
 * into the named palette and, when asked, call nextPressed, which marks it confirmed and raises
 * count, the number of questions revealed so far. calculateDisplayPalettes then copies the first
 * count questions whose conditions hold into displayPalettes and clears confirmed answers of
 * hidden ones. calculatePercentage fills derived percentage answers in that list. Conditions read
 * isNextPressed and other palettes' answers, so displayPalettes reflects new answers only after
 * calculateDisplayPalettes runs again.
 */
package com.pritetix.nddb.adapters.collection;

import android.net.Uri;

import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteAudio;
import com.pritetix.nddb.model.pallete.PaletteBoolean;
import com.pritetix.nddb.model.pallete.PaletteDate;
import com.pritetix.nddb.model.pallete.PaletteFileDocument;
import com.pritetix.nddb.model.pallete.PaletteFileImage;
import com.pritetix.nddb.model.pallete.PaletteFileMultipleImage;
import com.pritetix.nddb.model.pallete.PaletteFileQR;
import com.pritetix.nddb.model.pallete.PaletteFileSignature;
import com.pritetix.nddb.model.pallete.PaletteMultipleChoice;
import com.pritetix.nddb.model.pallete.PaletteMultipleImageChoice;
import com.pritetix.nddb.model.pallete.PaletteNumber;
import com.pritetix.nddb.model.pallete.PalettePercentage;
import com.pritetix.nddb.model.pallete.PaletteSingleChoice;
import com.pritetix.nddb.model.pallete.PaletteSingleImageChoice;
import com.pritetix.nddb.model.pallete.PaletteText;
import com.pritetix.nddb.model.pallete.PaletteVideo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TemplateCollectionData {
    /**
     * One rule in a palette's visibility test. operand1 names the palette whose answer is tested,
     * operand2 and operand3 are the values compared against (operand3 only as the upper bound of
     * "between"), and type joins the rule to the ones before it.
     */
    public static class Condition {
        String operator;
        String operand1;
        String operand2;
        String operand3;
        /**
         * "OR" in any letter case joins with OR; null or any other value joins with AND.
         */
        String type;

        public Condition(String operand1, String operand2, String operand3, String operator, String type){
            this.operand1 = operand1;
            this.operand2 = operand2;
            this.operand3 = operand3;
            this.operator = operator;
            this.type = type;
        }

        /**
         * The shorter forms leave the missing operands and type null, so they join with AND until
         * setType is called.
         */
        public Condition(String operand1,String operand2, String operand3, String operator){
           this(operand1, operand2, operand3, operator, null);
        }

        public Condition(String operand1, String operand2,String operator){
           this(operand1, operand2, null, operator, null);
        }
        public Condition(String operand1, String operator){
           this(operand1, null, null, operator, null);
        }

        public void setType(String type){
            this.type = type;
          }

    }

    /**
     * Every question in form order; count and the positions taken by isConditionFulfilled(int)
     * index this list.
     */
    private List<Palette> palettes;
    /**
     * Filtered list rebuilt in place by calculateDisplayPalettes; the adapter reads this same list
     * object, so clearing and refilling keeps its reference valid.
     */
    private List<Palette> displayPalettes;
    /**
     * Number of questions revealed so far; nextPressed and moveToNext raise it, and it may exceed
     * palettes.size(), which getQuestionCount caps.
     */
    private int count;
    /**
     * Condition lists keyed by palette name, combined by isConditionFulfilled(int).
     */
    private Map<String, List<Condition>> paletteConditions;
    /**
     * Per palette name, whether next was pressed, held by reference from the caller. Several
     * methods unbox its values, so each palette name is expected to have an entry.
     */
    private Map<String, Boolean> isNextPressed;

    /**
     * The map is kept, not copied, so entries the caller added before and entries addPalette adds
     * later are both seen here.
     */
    public TemplateCollectionData(int count, List<Palette> palettes, HashMap<String,Boolean> isNextPressed){
        this.palettes = palettes;
        this.isNextPressed = isNextPressed;
        paletteConditions = new HashMap<>();
        this.count = count;
        displayPalettes = new ArrayList<>();
    }

    /**
     * Registers the new palette as not yet confirmed, giving nextPressed and getNextQuestionPos
     * the entry they look up.
     */
    public void addPalette(Palette palette){
        palettes.add(palette);
        isNextPressed.put(palette.getName(), false);
    }

    /**
     * Returns true while count is below the number of palettes. Count rises by one only when the
     * first unconfirmed visible question lies beyond it: count 2 with next position 4 gives 3,
     * while next position 1 leaves it at 2.
     */
    public boolean moveToNext() {
        if (count< palettes.size()) {
            if(count < getNextQuestionPos()){
            count++;
            }
            return true;
        }
       return false;
    }

    /**
     * Required questions hidden by their conditions do not count.
     */
    public boolean isAnyRequiredQuestionSkipped() {
    // Scans all palettes, not only the displayed ones, and stops at the first one that is
    // required, unanswered and visible.
    for(Palette palette: palettes){
        if(palette.getRequired()&&!palette.isAnswered()&&isConditionFulfilled(palette)){
            return true;
        }
        }

        return false;
    }

    /**
     * Returns null instead of throwing for a position outside the list, such as -1 from a failed
     * name lookup.
     */
    private Palette getPaletteAtPos(int count) {
        if (palettes.size()>count&&count>=0) return palettes.get(count);
        return null;
    }

    /**
     * Count rises only on a palette's first confirmation; pressing next again on a confirmed one
     * leaves count alone. Passing false resets the flag without lowering count.
     */
    public void nextPressed(String paletteId,boolean pressed) {
        if(!isNextPressed.get(paletteId))
            count++;
        isNextPressed.put(paletteId,pressed);
    }

    /**
     * Each setter below looks up the palette by name and does nothing when no palette matches; the
     * palette must be of the type the setter casts to. The answer is stored before nextPressed
     * runs, so the flag is raised only once the value is set.
     */
    public void setTextPalette(String paletteId, String text, boolean nextPressed) {
        if (getPaletteForName(paletteId) != null) {
            ((PaletteText) getPaletteForName(paletteId)).setAnswer(text);
            if (nextPressed) {
                nextPressed(getPaletteForName(paletteId).getName(), true);
            }
        }
    }

    /**
     * Unlike the other setters, this one always confirms the palette. Input that Double.valueOf
     * cannot parse, including null, stores a null answer and still confirms.
     */
    public void setPercentageGiven(String paletteId, String input) {
        if (getPaletteForName(paletteId) != null) {
            try{
            ((PalettePercentage) getPaletteForName(paletteId)).setAnswer(Double.valueOf(input));
            }catch (Exception e) {
                ((PalettePercentage) getPaletteForName(paletteId)).setAnswer((Double) null);
                e.printStackTrace();
            }
            nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    /**
     * Uses the same parse rule as setPercentageGiven: "12.5" stores 12.5 and "abc" stores null.
     * Confirmation here follows the nextPressed argument.
     */
    public void setNumberGiven(String paletteId,String input,boolean nextPressed) {
        if (getPaletteForName(paletteId) != null) {
            try{
                ((PaletteNumber) getPaletteForName(paletteId)).setAnswer(Double.parseDouble(input));
            }catch (Exception e) {
                ((PaletteNumber) getPaletteForName(paletteId)).setAnswer((Double) null);
                e.printStackTrace();
            }
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    public void setDateGiven(String paletteId, String date, Boolean nextPressed) {
        if (getPaletteForName(paletteId) != null) {
            ((PaletteDate) getPaletteForName(paletteId)).setAnswer(date);
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    public void setOptionGiven(String paletteId, List<Option> selectedOptions, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            ((PaletteSingleChoice) getPaletteForName(paletteId)).setAnswer(selectedOptions);
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    public void setOptionsGiven(String paletteId, List<Option> selectedOptions, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            ((PaletteMultipleChoice) getPaletteForName(paletteId)).setAnswer(selectedOptions);
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    /**
     * A null Uri is stored as an empty string, not null; the other Uri-based setters below do the
     * same.
     */
    public void setOnImageUploaded(String paletteId, Uri uri, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            ((PaletteFileImage) getPaletteForName(paletteId)).setAnswer(uri==null? "" : uri.toString());
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    public void setOnImageUploaded(String paletteId, String uri, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            ((PaletteFileImage) getPaletteForName(paletteId)).setAnswer(uri==null? "" : uri);
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    /**
     * Each Uri is stored as its string form, in list order.
     */
    public void setOnImagesUploaded(String paletteId, List<Uri> uris, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            List<String> uriStrings = new ArrayList<>();
            for(Uri uri : uris) {
                uriStrings.add(uri.toString());
            }
            ((PaletteFileMultipleImage) getPaletteForName(paletteId)).setAnswer(uriStrings);
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    /**
     * Hands the raw string to setEditPayload instead of setAnswer.
     */
    public void setOnImagesUploaded(String paletteId, String uris, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            ((PaletteFileMultipleImage) getPaletteForName(paletteId)).setEditPayload(uris);
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    public void setOnSignatureUploaded(String paletteId, Uri uri, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            ((PaletteFileSignature) getPaletteForName(paletteId)).setAnswer(uri==null? "" : uri.toString());
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    public void setSingleImageSelected(String paletteId, List<Option> selectedOptions, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            ((PaletteSingleImageChoice) getPaletteForName(paletteId)).setAnswer(selectedOptions);
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    public void setMultipleImageSelected(String paletteId, List<Option> selectedOptions, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            ((PaletteMultipleImageChoice) getPaletteForName(paletteId)).setAnswer(selectedOptions);
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    /**
     * Stores "true" or "false", or null when no choice is given.
     */
    public void setBooleanSelected(String paletteId, Boolean selected, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            ((PaletteBoolean) getPaletteForName(paletteId)).setAnswer(selected== null? null : String.valueOf(selected));
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    public void setBarcodeSelected(String paletteId, String barcode, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            ((PaletteFileQR) getPaletteForName(paletteId)).setAnswer(barcode);
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    public void setAudioUploaded(String paletteId, Uri audio, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            ((PaletteAudio) getPaletteForName(paletteId)).setAnswer(audio==null? "" : audio.toString());
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    public void setVideoUploaded(String paletteId, Uri video, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            ((PaletteVideo) getPaletteForName(paletteId)).setAnswer(video==null? "" : video.toString());
            if (nextPressed) nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    public void setDocumentUploaded(String paletteId, Uri doc, Boolean nextPressed) {
        if(getPaletteForName(paletteId)!=null) {
            ((PaletteFileDocument) getPaletteForName(paletteId)).setAnswer(doc==null? "" : doc.toString());
            if (nextPressed)nextPressed(getPaletteForName(paletteId).getName(), true);
        }
    }

    /**
     * Replaces any earlier list for the same name; the list is kept by reference.
     */
    public void addConditionals(String name, List<Condition> conditions) {
        paletteConditions.put(name,conditions);
    }

    /**
     * Caps count at the number of palettes: count 6 with 5 palettes gives 5.
     */
    public int getQuestionCount() {
        return (count > palettes.size())?palettes.size(): count;
    }

    /**
     * True whenever the map holds any entry, whatever its value.
     */
    public boolean isAtleastOneAnswered() {
        return isNextPressed.size()>0;
    }

    /**
     * Counts entries whose flag is true and adds one: three confirmed palettes give 4.
     */
    public int getRemainingQuestion() {
        int i=0;
        for(Map.Entry<String,Boolean> entry: isNextPressed.entrySet()){
            if(entry.getValue()){
                i++;
            }
        }

        return i+1;
    }

    /**
     * Only a confirmed palette is cleared, and its flag goes back to false. Count is not lowered,
     * so the reveal position stays the same.
     */
    public void clearAnswer(String paletteName) {
        if(getPaletteForName(paletteName)!=null)
           if(isNextPressed.get(getPaletteForName(paletteName).getName())!=null)
            if(isNextPressed.get(getPaletteForName(paletteName).getName())){
               getPaletteForName(paletteName).clear();
               isNextPressed.put(getPaletteForName(paletteName).getName(),false);
            }
    }

    /**
     * Counts palettes whose conditions hold, ignoring count and answers; palettes without
     * conditions always count.
     */
    public int getAllEligibleQuestion() {
       int count=0;
       for(Palette palette: palettes){
           if(isConditionFulfilled(palette)){
               count++;
           }
       }
       return count;
    }

    /**
     * Updates a percentage only after it was confirmed. Any exception, such as one from a value
     * that cannot be parsed, is printed and the old answer is kept.
     */
    public void percentageChanged(String paletteId, String value) {
       try {
           if (isNextPressed.get(getPaletteForName(paletteId).getName())) {
               ((PalettePercentage) getPaletteForName(paletteId)).setAnswer(Double.parseDouble(value));
           }
       } catch (Exception e) {
           e.printStackTrace();

       }
    }

    /**
     * Indexes the full palettes list, not displayPalettes.
     */
    public Palette getPalette(int position) {
        return palettes.get(position);
    }

    /**
     * Reveals count visible palettes. With palettes A, B, C, D, count 2 and B hidden: A is added,
     * B is cleared, C is added, then the loop stops, so D is neither shown nor cleared.
     */
    public void calculateDisplayPalettes() {
        displayPalettes.clear();
        // Local copy of the capped count, used as the number of visible slots left; the field
        // itself is not changed.
        int count= getQuestionCount();
        for(int i=0;i<palettes.size()&&count>0;i++){
            /*Check for conditional Display*/
           if(!isQuestionHidden(i)){
               displayPalettes.add(getPaletteAtPos(i));
               count--;
           }
           else {
               // Clearing a hidden answer stops it from feeding conditions on other palettes. It
               // also resets the flag, so the question must be confirmed again if it is shown
               // later.
               clearAnswer(getPaletteAtPos(i).getName());
           }
        }
    }

    public List<Palette> getDisplayPalettes() {
        return displayPalettes;
    }

    /**
     * False for a palette with no entry, instead of unboxing null.
     */
    public Boolean isNextClicked(Palette palette) {
        return   isNextPressed.containsKey(palette.getName())&&isNextPressed.get(palette.getName());
    }

    /**
     * Works only on displayPalettes, so calculateDisplayPalettes must run first. Numerator and
     * denominator are palette names, looked up in the full list.
     */
    public void calculatePercentage() {
        for(Palette palette: displayPalettes){
            if(palette.getPaletteType()== Palette.PALETTE_PERCENTAGE){
                PalettePercentage percentPalette =(PalettePercentage)palette;
                Palette num = getPaletteForName(percentPalette.getNumerator());
                Palette den = getPaletteForName(percentPalette.getDenominator());

                // A percentage whose numerator or denominator name matches no palette is left
                // untouched.
                if(num!=null&&den!=null){
                    if(!num.isAnswered()||!den.isAnswered()){
                        percentPalette.setAnswer((Double) null);
                    }
                    else if(num.isEmpty()||den.isEmpty())
                    {
                        percentPalette.setAnswer((Double) null);
                    }
                    else {
                        // Both answers are parsed from their string form, so both palettes must
                        // render a number.
                        Double numFl = Double.valueOf(num.answerToString());
                        Double denFl = Double.valueOf(den.answerToString());
                        // For example, 1 and 3 give 33.333..., 5 and 0 give Infinity, and 0 and 0
                        // give NaN.
                        Double result = (numFl/denFl)*100;

                        if (result.isInfinite())
                           percentPalette.setAnswer(result);
                        else if (result.isNaN())
                           percentPalette.setAnswer(Double.NaN);
                        else {
                            // Rounds to at most three decimals, e.g. 33.33333 becomes 33.333. The
                            // symbols are fixed to a "." separator, which parseDouble accepts in
                            // every default locale.
                            DecimalFormat decimalFormat = new DecimalFormat("##.###", DecimalFormatSymbols.getInstance(Locale.US));
                            percentPalette.setAnswer(Double.parseDouble(decimalFormat.format(result)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks only at displayed palettes.
     */
    public boolean checkIfAnyPaletteIsAnswered() {
      for(Palette palette: displayPalettes){
          if(palette.isAnswered())return true;
      }
        return false;
    }




    /**
     * Returns 0 when no palette list was given.
     */
    public int getTotalSize() {
        return palettes == null? 0 : palettes.size();
    }

    /**
     * Returns the display index after the named palette, matching the name case-insensitively.
     * When that palette is last or not displayed, the count field is returned instead: with three
     * displayed palettes, the third gives count, not 3.
     */
    public int getQuestionAfter(String currentName) {
        for(Palette palette: displayPalettes) {
            if(palette.getName().equalsIgnoreCase(currentName)) {
                int position = displayPalettes.indexOf(palette) + 1;
                return position > 0 && position < displayPalettes.size() ? position : count;
            }
        }
        return count;
    }

    /**
     * Returns -1 when the name is not among the displayed palettes.
     */
    public int getQuestionPosInDisplay(String currentName) {
        for(Palette palette: displayPalettes) {
            if(palette.getName().equalsIgnoreCase(currentName)) {
                return displayPalettes.indexOf(palette);
            }
        }
        return -1;
    }

    /**
     * Reads only the confirmation flag, not the palette's answer; unknown names give false.
     */
    public Boolean isAnswered(String currentName) {
        return isNextPressed.containsKey(currentName)&&isNextPressed.get(currentName);
    }

    /**
     * Prepares a form for editing: every palette is confirmed, all are revealed, then display and
     * percentages are computed in that order, because calculatePercentage reads displayPalettes.
     */
    public void initDataForEdit() {
        for(int i =0;i<palettes.size();i++){
            nextPressed(palettes.get(i).getName(),true);
        }
        // One past the end, so getQuestionCount reveals every palette. This must happen after the
        // loop, which goes through nextPressed and would otherwise raise count again.
        count = palettes.size()+1;
        calculateDisplayPalettes();
        calculatePercentage();
    }


    /**
     * True when the palette has no flag, is not confirmed, or is confirmed with an empty answer;
     * only a confirmed, non-empty palette counts as not skipped.
     */
    private boolean isSkipped(String paletteId){
        if(isNextPressed.get(paletteId)!=null)
        if(isNextPressed.get(paletteId)){
            if(getPaletteForName(paletteId).isEmpty()){
                return  true;
            }
            else return false;
        }
        return true;
    }

    /**
     * operand1 must name an existing palette; isConditionFulfilled(int) skips conditions where it
     * does not.
     */
    private boolean isConditionFulfilled(Condition condition) {
        switch(condition.operator){
            /*operand is a question id; fails if next was never pressed for it or it was skipped*/
            case "is":
                // A name with no entry fails the condition instead of being unboxed.
                if(isNextPressed.get(condition.operand1)==null)return false;
                return  (isNextPressed.get(condition.operand1)) &&!isSkipped(condition.operand1);
            /*operand is a question id; the opposite of "is": not answered yet, or skipped*/
            case "in":
                return isSkipped(condition.operand1);
            /*Equals to operator*/
            case "eq":
                return getPaletteForName(condition.operand1).equals(condition.operand2);
            /*Not Equals to operator*/
            case "ne":
                // An empty answer never satisfies "ne", so an unanswered question does not count
                // as different.
                if(getPaletteForName(condition.operand1).isEmpty()) return false;
                return !getPaletteForName(condition.operand1).equals(condition.operand2);
            /*less than operator*/
            case "lt":
                return getPaletteForName(condition.operand1).lessThan(condition.operand2);
            /*less than equal to operator*/
            case "lte":
                // lte and gte combine the strict comparison with eq on the same operand.
                return getPaletteForName(condition.operand1).lessThan(condition.operand2)||getPaletteForName(condition.operand1).equals(condition.operand2);
            /*greater than operator*/
            case "gt":
                return getPaletteForName(condition.operand1).greaterThan(condition.operand2);
            /*greater than equal to operator*/
            case "gte":
                return getPaletteForName(condition.operand1).greaterThan(condition.operand2)||getPaletteForName(condition.operand1).equals(condition.operand2);
            /*contains operation*/
            case "contains":
                return getPaletteForName(condition.operand1).contains(condition.operand2);
            case "before":
                return getPaletteForName(condition.operand1).before(condition.operand2);
            case "after":
                return getPaletteForName(condition.operand1).after(condition.operand2);
            case "between":
                // Inclusive range: strictly between the two bounds, or equal to either. Dates
                // compare with after/before, numbers with greaterThan/lessThan (each palette
                // answers false to the other pair). && binds tighter than ||.
                return (getPaletteForName(condition.operand1).after(condition.operand2)||getPaletteForName(condition.operand1).greaterThan(condition.operand2))&&(getPaletteForName(condition.operand1).before(condition.operand3)||getPaletteForName(condition.operand1).lessThan(condition.operand3))||getPaletteForName(condition.operand1).equals(condition.operand2)||getPaletteForName(condition.operand1).equals(condition.operand3);
        }
        // Any operator not listed above counts as not fulfilled.
        return false;
    }

   /**
    * Uses an exact, case-sensitive match and returns the first hit in list order, or -1 when there
    * is none.
    */
   private int getPositionForName(String name) {
        for(int i=0;i<palettes.size();i++) if(palettes.get(i).getName().equals(name)) return i;
        return -1;
   }

   private Palette getPaletteForName(String name) {
       int position = getPositionForName(name);
       return position==-1?null:getPaletteAtPos(position);
   }

   /**
    * Conditions are combined strictly left to right, with no precedence. For example, A true, then
    * B (OR) false, then C (AND) false gives (true || false) && false = false.
    */
   public boolean isConditionFulfilled(int position) {
       List<Condition> conditions = paletteConditions.get(getPaletteAtPos(position).getName());

       // A palette with no conditions is always visible.
       if (conditions == null) return true;

       Boolean expParent = null;
       boolean evalCondition =true;

       for (int i = 0; i< conditions.size(); i++){
           // Conditions naming a missing palette are skipped and take no part in the result,
           // because the operators dereference that palette.
           if(getPaletteForName(conditions.get(i).operand1)==null)
           {
               continue;
           }
           evalCondition = isConditionFulfilled(conditions.get(i));

           // The first evaluated condition starts the result, so its own type is not used.
           if (expParent == null) {
               expParent = evalCondition;
           } else {
               if(i>0)
               if ("OR".equalsIgnoreCase(conditions.get(i).type)) {
                   expParent = expParent || evalCondition;
               } else {
                   expParent = expParent && evalCondition;
               }
           }
       }
       // If every condition was skipped, the palette stays visible.
       return (expParent == null) ? true : expParent;
   }

   public boolean isQuestionHidden(int position){
       return !isConditionFulfilled(position);
   }
    /**
     * Returns the position in palettes of the first unconfirmed palette whose conditions hold. If
     * every palette is confirmed or hidden, the count field is returned.
     */
    public int getNextQuestionPos() {
        for (Palette palette: palettes){
            if(!isNextPressed.get(palette.getName())){
                if(isConditionFulfilled(palette)){
                    return palettes.indexOf(palette);
                }
            }
        }
        return count;
    }

    /**
     * Runs the same search over displayPalettes, but tests for an empty answer instead of the
     * confirmation flag; returns a display index or the count field.
     */
    public int getNextQuestionPosForDispayPalettes() {
        for (Palette palette: displayPalettes){
                if(palette.isEmpty()){
                    if(isConditionFulfilled(palette)){
                        return displayPalettes.indexOf(palette);
                    }
                }
        }
        return count;
    }

    /**
     * Finds the position with indexOf on palettes, so the palette must be an element of that list.
     */
    private boolean isConditionFulfilled(Palette palette) {
        return isConditionFulfilled(palettes.indexOf(palette));
    }


}
