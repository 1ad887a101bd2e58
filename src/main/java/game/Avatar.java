/*
 * Maps an avatar's head id to a return code and computes two draw offsets, fallCounter and
 * hatOffsetY, in the single method selectCode. The offsets come from one of three switch tables:
 * kind 3 selects the first; for any other kind, flipped false selects the second and flipped true
 * the third. Each table sets a base pair per headId, then shifts it by the item id held in
 * equipment slot 4, where 485 and 524 are the only ids that move it. The returned code depends on
 * headId alone, while kind, flipped and the slot-4 item only change the offsets. slots[4] and its
 * item must be set before selectCode runs, and the two offset fields keep the result of the latest
 * call.
 */
package game;

/**
 * Keeps the equipment slots and the head, kind and flip state that selectCode reads, plus the two
 * private offsets it writes; selectCode assigns no other field.
 */
public class Avatar extends Actor  { 
    /**
     * Five slots, each null until assigned; every path of selectCode reads slots[4].item.id, so
     * slot 4 and its item must be set before the call or a NullPointerException is thrown.
     */
    public EquipSlot[] slots = new EquipSlot[5];
    
    /**
     * First offset written by selectCode; across all its paths it ends between -12 and 3, with -12
     * reached by headId 162 when item 524 sits in slot 4, in any of the three tables.
     */
    private int fallCounter = 0;
    /**
     * Second offset written by selectCode; it ends between -6 and 1, for example -6 for headId 139
     * or 210 in the kind-3 table with item 524, and 1 for headId 160, 163 or 212 unflipped with
     * item 485.
     */
    private int hatOffsetY = 0;
    
    /**
     * Chooses between the two tables used when kind is not 3: false, the default, selects the
     * second table and true the third; it has no effect when kind is 3.
     */
    private boolean flipped;
    /**
     * Switch key in every table; a given headId yields the same return code in all three tables,
     * and any value not listed, negatives included, takes default, which returns 33 like headId 2.
     */
    public short headId;
    /**
     * Only the value 3 matters to selectCode: it selects the first table, and since every case
     * there returns, flipped is never read. The initial 5 therefore sends a new avatar to the
     * flipped or unflipped table.
     */
    public int kind = 5;
    public int hatSprite;
    
    // Returns the frame for headId and sets the draw offsets; the item in slot 4 shifts them.
    private int selectCode(){
        // Both offsets start at zero; every branch below then assigns them a base pair before the
        // slot-4 shift, so the result never depends on the previous call.
        fallCounter = 0; hatOffsetY = 0;
        // Kind 3 uses its own table; every case, default included, ends in return, so control
        // never reaches the flipped check for this kind.
        if(kind == 3){
            // Each case sets a base pair (fallCounter, hatOffsetY), then applies the slot-4 shift:
            // item 485 subtracts 2 and adds 1, item 524 subtracts 7 and 1, and any other id leaves
            // the base unchanged.
            switch (headId) {
                // Kind 3, headId 2: base (0,-3); item 485 makes it (-2,-2), item 524 makes it
                // (-7,-4), and any other item keeps the base. It returns 33, the same code as
                // default but from a different base.
                case 2:
                    fallCounter = 0; hatOffsetY = -3; 
                        // Items 443 and 523 skip the shift here; because 485 and 524 are the only
                        // ids that change anything, those two end with the base pair just like any
                        // other item.
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                            // The else makes 485 and 524 exclude each other, so at most one shift
                            // applies per call.
                            if(slots[4].item.id == 485){ 
                                fallCounter = fallCounter-2;  hatOffsetY = hatOffsetY+1;}
                            else{ 
                                if(slots[4].item.id == 524){ 
                                    fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1;
                            }
                        } 
                    } return 33;
                // Kind 3, headId 11: same base and shifts as headId 2, so (0,-3), or (-2,-2) with
                // 485, or (-7,-4) with 524; only the return, 147, differs.
                case 11:
                    fallCounter = 0; hatOffsetY = -3; 
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                            if(slots[4].item.id == 485){ 
                                fallCounter = fallCounter-2;  hatOffsetY = hatOffsetY+1;}
                            else{ 
                                if(slots[4].item.id == 524){ 
                                    fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1;
                            }
                        } 
                    } return 147;
                // Kind 3, headId 23: base (1,-4); 485 gives (-1,-3), 524 gives (-6,-5); returns
                // 427.
                case 23:
                    fallCounter = 1; hatOffsetY = -4; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2;  hatOffsetY = hatOffsetY+1;
                        }
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1;
                            }
                        } 
                    } return 427;
                // headId 24 repeats the pairs of 23, (1,-4) with (-1,-3) or (-6,-5), and returns
                // 430.
                case 24:
                    fallCounter = 1; hatOffsetY = -4; 
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                            if(slots[4].item.id == 485){ 
                                fallCounter = fallCounter-2;  hatOffsetY = hatOffsetY+1;} 
                            else{ 
                                if(slots[4].item.id == 524){ 
                                    fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 430;
                // headId 25: base (3,-4), the table's highest fallCounter base, shared with 140,
                // 161, 179 and 182; 485 gives (1,-3), 524 gives (-4,-5); returns 433.
                case 25:
                    fallCounter = 3; hatOffsetY = -4; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2;  hatOffsetY = hatOffsetY+1;
                        }
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 433;
                // headIds 26, 27 and 28 share base (0,-3), ending at (-2,-2) with 485 and (-7,-4)
                // with 524; they differ only in returning 436, 439 and 442.
                case 26:
                    fallCounter = 0; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2;  hatOffsetY = hatOffsetY+1;
                        }
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 436;
                // Same pairs as 26; returns 439.
                case 27:
                    fallCounter = 0; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2;  hatOffsetY = hatOffsetY+1;
                        } 
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 439;
                // Same pairs as 26 again; returns 442.
                case 28:
                    fallCounter = 0; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2;  hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 442;
                // headId 112: base (1,-4), so (-1,-3) with 485 and (-6,-5) with 524. The returned
                // 148 is a code, not headId 148, which returns 1422.
                case 112:
                    fallCounter = 1; hatOffsetY = -4; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2;  hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 148;
                // headId 113: base (-1,-3); 485 gives (-3,-2), 524 gives (-8,-4); returns 443, a
                // code this method does not tie to item id 443.
                case 113:
                    fallCounter = -1; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2;  hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 443;
                // headId 124: base (1,-4), as for 23; 485 gives (-1,-3), 524 gives (-6,-5);
                // returns 1235.
                case 124:
                    fallCounter = 1; hatOffsetY = -4; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2;  hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1235;
                // headId 125: base (-1,-3), as for 113; 485 gives (-3,-2), 524 gives (-8,-4);
                // returns 1237.
                case 125:
                    fallCounter = -1; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7;  hatOffsetY = hatOffsetY+-1; 
                            }
                        } 
                    } return 1237;
                // headId 126: base (-1,-4); 485 gives (-3,-3), 524 gives (-8,-5); returns 1255.
                case 126:
                    fallCounter = -1; hatOffsetY = -4; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1255;
                // headId 127 uses the pairs of 126 and returns 1257.
                case 127:
                    fallCounter = -1;  hatOffsetY = -4; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1257;
                // headId 137: base (0,-3); 485 gives (-2,-2), 524 gives (-7,-4); returns 1309.
                case 137:
                    fallCounter = 0; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1309;
                // headId 138 uses the pairs of 137; returns 1311.
                case 138:
                    fallCounter = 0; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1311;
                // headId 139: base (2,-5), the same as default; 485 gives (0,-4), and 524 gives
                // (-5,-6), the table's lowest hatOffsetY, also reached by 210 and default; returns
                // 1315.
                case 139:
                    fallCounter = 2;  hatOffsetY = -5; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        }
                    } return 1315;
                // headId 140: base (3,-4); 485 gives (1,-3), 524 gives (-4,-5); returns 1313,
                // lower than 139's 1315, so codes do not rise with headId.
                case 140:
                    fallCounter = 3; hatOffsetY = -4; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1313;
                // headId 146: base (1,-3); 485 gives (-1,-2), 524 gives (-6,-4); returns 1416.
                case 146:
                    fallCounter = 1; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1416;
                // headId 147: base (-2,-4); 485 gives (-4,-3), 524 gives (-9,-5); returns 1418.
                case 147:
                    fallCounter = -2; hatOffsetY = -4; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                        } 
                    } 
                } return 1418;
                // headId 148: base (0,-4); 485 gives (-2,-3), 524 gives (-7,-5); returns 1422.
                case 148:
                    fallCounter = 0; hatOffsetY = -4; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                        } 
                    } 
                } return 1422;
                // headId 149 has the pairs of 147, ending at (-4,-3) or (-9,-5); returns 1424.
                case 149:
                    fallCounter = -2; hatOffsetY = -4; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; }
                        } 
                    } return 1424;
                // headId 150 has the pairs of 148; returns 1441.
                case 150:
                    fallCounter = 0; hatOffsetY = -4; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1441;
                // headId 151 again uses (-2,-4), shifting to (-4,-3) or (-9,-5); returns 1439, two
                // below 150's code.
                case 151:
                    fallCounter = -2; hatOffsetY = -4; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1439;
                // headId 152: base (1,-4); 485 gives (-1,-3), 524 gives (-6,-5); returns 1447.
                case 152:
                    fallCounter = 1; hatOffsetY = -4; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1447;
                // headId 153: base (0,-3); 485 gives (-2,-2), 524 gives (-7,-4); returns 1445,
                // below 152's 1447.
                case 153:
                    fallCounter = 0; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1445;
                // headId 158: base (-2,-3); 485 gives (-4,-2), 524 gives (-9,-4); returns 1585.
                case 158:
                    fallCounter = -2; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                        } 
                    } 
                } return 1585;
                // headId 159: base (0,-3); 485 gives (-2,-2), 524 gives (-7,-4); returns 1589.
                case 159:
                    fallCounter = 0; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1589;
                // headId 160: base (2,-2); 485 gives (0,-1), 524 gives (-5,-3); returns 1587,
                // below 159's 1589.
                case 160:
                    fallCounter = 2;  hatOffsetY = -2; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        }
                    } return 1587;
                // headId 161: base (3,-3); 485 gives (1,-2), 524 gives (-4,-4); returns 1595.
                case 161:
                    fallCounter = 3; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1595;
                // headId 162: base (-5,-3), the lowest fallCounter base in this table; 524 takes
                // it to (-12,-4), the lowest fallCounter any path yields, and 485 to (-7,-2);
                // returns 1597.
                case 162:
                    fallCounter = -5; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1597;
                // headId 163: base (-3,-2); 485 gives (-5,-1), 524 gives (-10,-3); returns 1604.
                case 163:
                    fallCounter = -3; hatOffsetY = -2; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1604;
                // headId 179: base (3,-3); 485 gives (1,-2), 524 gives (-4,-4); returns 1978.
                case 179:
                    fallCounter = 3; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 1978;
                // headId 182 matches 179's pairs; returns 2006.
                case 182:
                    fallCounter = 3; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 2006;
                // headId 185: base (-4,-3); 485 gives (-6,-2), 524 gives (-11,-4); returns 2129.
                case 185:
                    fallCounter = -4; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 2129;
                // headId 188: base (0,-3); 485 gives (-2,-2), 524 gives (-7,-4); returns 2156.
                case 188:
                    fallCounter = 0; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 2156;
                // headId 205 matches 188; returns 2451.
                case 205:
                    fallCounter = 0; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 2451;
                // headId 210: base (0,-5); 485 gives (-2,-4), 524 gives (-7,-6); returns 2519.
                case 210:
                    fallCounter = 0; hatOffsetY = -5; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        }
                    } return 2519;
                // headId 211: base (-1,-3); 485 gives (-3,-2), 524 gives (-8,-4); returns 2521.
                case 211:
                    fallCounter = -1; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 2521;
                // headId 212: base (-2,-2); 485 gives (-4,-1), 524 gives (-9,-3); returns 2523.
                case 212:
                    fallCounter = -2; hatOffsetY = -2; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 2523;
                // headId 213: base (0,-3); 485 gives (-2,-2), 524 gives (-7,-4); returns 2525.
                case 213:
                    fallCounter = 0; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 2525;
                // headId 214: base (1,-3); 485 gives (-1,-2), 524 gives (-6,-4); returns 2526, one
                // above 213 rather than two.
                case 214:
                    fallCounter = 1; hatOffsetY = -3; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1;
                            } 
                        } 
                    } return 2526;
                // Any headId not listed: base (2,-5); 485 gives (0,-4), 524 gives (-5,-6); returns
                // 33, the code of headId 2, whose base here is (0,-3) instead.
                default:
                    fallCounter = 2; hatOffsetY = -5; 
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                        if(slots[4].item.id == 485){ 
                            fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                        }
                        else{ if(slots[4].item.id == 524){ 
                            fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; 
                            } 
                        } 
                    } return 33;
            }
        }
        
        // Reached only when kind is not 3, because the kind-3 switch returns on every path.
        // flipped false enters the next table; true skips it and falls to the last one.
        if(!flipped){
                        // Unflipped table: each headId returns the same code as in the kind-3
                        // table, but the shift differs. Item 485 adds 1 to hatOffsetY and leaves
                        // fallCounter alone, and item 524 subtracts 5 from fallCounter and 1 from
                        // hatOffsetY.
                        switch (headId) {
                // headId 2 unflipped: base (-1,-3); 485 gives (-1,-2), 524 gives (-6,-4); returns
                // 33.
                case 2:
                    fallCounter = -1; hatOffsetY = -3; 
                        // As in the kind-3 table, items 443 and 523, and any id other than 485 and
                        // 524, keep the base pair.
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                            if(slots[4].item.id == 485){ 
                                // Only hatOffsetY moves for 485 in this table: (-1,-3) becomes
                                // (-1,-2).
                                hatOffsetY = hatOffsetY+1;}
                            else{ 
                                // Item 524 subtracts 5 here, where the kind-3 and flipped tables
                                // subtract 7: (-1,-3) becomes (-6,-4).
                                if(slots[4].item.id == 524){ 
                                    fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                            }
                        } 
                    } return 33;
                // headId 11: base (-2,-1), which is its flipped base (0,-3) moved by -2 and +2.
                // Most ids follow that move, but 2, 125, 126, 213 and default do not. 485 gives
                // (-2,0), 524 gives (-7,-2); returns 147.
                case 11:
                    fallCounter = -2; hatOffsetY = -1;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                            if(slots[4].item.id == 485){ 
                                hatOffsetY = hatOffsetY+1;}
                            else{ 
                                if(slots[4].item.id == 524){ 
                                    fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                            }
                        } 
                    } return 147;
                // headId 23: base (-1,-2); 485 gives (-1,-1), 524 gives (-6,-3); returns 427.
                case 23:
                    fallCounter = -1; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 427;
                // headId 24 repeats 23; returns 430.
                case 24:
                    fallCounter = -1; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 430;
                // headId 25: base (1,-2); 485 gives (1,-1), 524 gives (-4,-3); returns 433.
                case 25:
                    fallCounter = 1; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 433;
                // headIds 26 to 28 share base (-2,-1); 485 gives (-2,0), 524 gives (-7,-2); 26
                // returns 436.
                case 26:
                    fallCounter = -2; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 436;
                // Same pairs as 26; returns 439.
                case 27:
                    fallCounter = -2; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 439;
                // Same pairs as 26; returns 442.
                case 28:
                    fallCounter = -2; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 442;
                // headId 112: base (-1,-2); 485 gives (-1,-1), 524 gives (-6,-3); returns 148.
                case 112:
                    fallCounter = -1; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 148;
                // headId 113: base (-3,-1); 485 gives (-3,0), 524 gives (-8,-2); returns 443.
                case 113:
                    fallCounter = -3; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 443;
                // headId 124: base (-1,-2); 485 gives (-1,-1), 524 gives (-6,-3); returns 1235.
                case 124:
                    fallCounter = -1; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1235;
                // headId 125 also uses (-1,-2), not the (-3,-1) that the -2/+2 move from its
                // flipped base (-1,-3) would give; 485 gives (-1,-1), 524 gives (-6,-3); returns
                // 1237.
                case 125:
                    fallCounter = -1; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1237;
                // headId 126 likewise uses (-1,-2), while its flipped base is (-1,-4); 485 gives
                // (-1,-1), 524 gives (-6,-3); returns 1255.
                case 126:
                    fallCounter = -1; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1255;
                // headId 127: base (-3,-2), which does follow the -2/+2 move from its flipped base
                // (-1,-4); 485 gives (-3,-1), 524 gives (-8,-3); returns 1257.
                case 127:
                    fallCounter = -3; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1257;
                // headId 137: base (-2,-1); 485 gives (-2,0), 524 gives (-7,-2); returns 1309.
                case 137:
                    fallCounter = -2; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1309;
                // headId 138 matches 137; returns 1311.
                case 138:
                    fallCounter = -2; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1311;
                // headId 139: base (0,-3); 485 gives (0,-2), 524 gives (-5,-4); returns 1315.
                case 139:
                    fallCounter = 0;  hatOffsetY = -3;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1315;
                // headId 140: base (1,-2); 485 gives (1,-1), 524 gives (-4,-3); returns 1313.
                case 140:
                    fallCounter = 1;  hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1313;
                // headId 146: base (-1,-1); 485 gives (-1,0), 524 gives (-6,-2); returns 1416.
                case 146:
                    fallCounter = -1; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1416;
                // headId 147: base (-4,-2); 485 gives (-4,-1), 524 gives (-9,-3); returns 1418.
                case 147:
                    fallCounter = -4; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1418;
                // headId 148: base (-2,-2); 485 gives (-2,-1), 524 gives (-7,-3); returns 1422.
                case 148:
                    fallCounter = -2; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1422;
                // headId 149 matches 147: (-4,-2), then (-4,-1) or (-9,-3); returns 1424.
                case 149:
                    fallCounter = -4; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;}
                        }
                    } return 1424;
                // headId 150 matches 148; returns 1441.
                case 150:
                    fallCounter = -2; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1441;
                // headId 151 matches 147 and 149; returns 1439.
                case 151:
                    fallCounter = -4; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1439;
                // headId 152: base (-1,-2); 485 gives (-1,-1), 524 gives (-6,-3); returns 1447.
                case 152:
                    fallCounter = -1; hatOffsetY = -2;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1447;
                // headId 153: base (-2,-1); 485 gives (-2,0), 524 gives (-7,-2); returns 1445.
                case 153:
                    fallCounter = -2; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1445;
                // headId 158: base (-4,-1); 485 gives (-4,0), 524 gives (-9,-2); returns 1585.
                case 158:
                    fallCounter = -4; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1585;
                // headId 159: base (-2,-1); 485 gives (-2,0), 524 gives (-7,-2); returns 1589.
                case 159:
                    fallCounter = -2; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1589;
                // headId 160: base (0,0); 485 gives (0,1), one of three cases where hatOffsetY
                // reaches 1, with 163 and 212, and 524 gives (-5,-1); returns 1587.
                case 160:
                    fallCounter = 0;  hatOffsetY = 0;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1587;
                // headId 161: base (1,-1); 485 gives (1,0), 524 gives (-4,-2); returns 1595.
                case 161:
                    fallCounter = 1; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1595;
                // headId 162: base (-7,-1), the lowest base in any table; 524 brings fallCounter
                // to -12, as in the kind-3 table, and 485 gives (-7,0); returns 1597.
                case 162:
                    fallCounter = -7; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1597;
                // headId 163: base (-5,0); 485 gives (-5,1), 524 gives (-10,-1); returns 1604.
                case 163:
                    fallCounter = -5; hatOffsetY = 0;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1604;
                // headId 179: base (1,-1); 485 gives (1,0), 524 gives (-4,-2); returns 1978.
                case 179:
                    fallCounter = 1; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 1978;
                // headId 182 matches 179; returns 2006.
                case 182:
                    fallCounter = 1; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 2006;
                // headId 185: base (-6,-1); 485 gives (-6,0), 524 gives (-11,-2); returns 2129.
                case 185:
                    fallCounter = -6; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 2129;
                // headId 188: base (-2,-1); 485 gives (-2,0), 524 gives (-7,-2); returns 2156.
                case 188:
                    fallCounter = -2; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 2156;
                // headId 205 matches 188; returns 2451.
                case 205:
                    fallCounter = -2; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 2451;
                // headId 210: base (-2,-3); 485 gives (-2,-2), 524 gives (-7,-4); returns 2519.
                case 210:
                    fallCounter = -2; hatOffsetY = -3;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 2519;
                // headId 211: base (-3,-1); 485 gives (-3,0), 524 gives (-8,-2); returns 2521.
                case 211:
                    fallCounter = -3; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 2521;
                // headId 212: base (-4,0); 485 gives (-4,1), 524 gives (-9,-1); returns 2523.
                case 212:
                    fallCounter = -4; hatOffsetY = 0;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 2523;
                // headId 213: base (0,-1), where the -2/+2 move from its flipped base (0,-3) would
                // give (-2,-1); 485 gives (0,0), 524 gives (-5,-2); returns 2525.
                case 213:
                    fallCounter = 0; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 2525;
                // headId 214: base (-1,-1); 485 gives (-1,0), 524 gives (-6,-2); returns 2526.
                case 214:
                    fallCounter = -1; hatOffsetY = -1;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 2526;
                // Unlisted headIds unflipped: base (-1,-3), the same as headId 2 in this table, so
                // both end at (-1,-2) with 485 or (-6,-4) with 524, and both return 33.
                default:
                    fallCounter = -1; hatOffsetY = -3;
                    if((slots[4].item.id != 443) && (slots[4].item.id != 523)){ 
                        if(slots[4].item.id == 485){ 
                            hatOffsetY = hatOffsetY+1;}
                        else{ 
                            if(slots[4].item.id == 524){ 
                                fallCounter = fallCounter-5; hatOffsetY = hatOffsetY+-1;
                        }
                    } 
                } return 33;
            }//switch
        }//if !(flipped)
        //else if flipped
        switch (headId) {
                // Reached when kind is not 3 and flipped is true. This table copies the kind-3
                // base pairs and shift (485: -2 and +1; 524: -7 and -1) for every headId except 2.
                // Here headId 2 has base (2,-5), equal to default, rather than (0,-3), so it ends
                // at (0,-4) with 485 or (-5,-6) with 524, and it returns 33.
                case 2:
                        fallCounter = 2;  hatOffsetY = -5;
                        // As in the other tables, items 443 and 523, and every id other than 485
                        // and 524, keep the base.
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523)){
                            if(slots[4].item.id == 485){ 
                                fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1;
                            }
                            else{ 
                                if(slots[4].item.id == 524){ 
                                    fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; }
                            }
                        } return 33;
                // headId 11 flipped: base (0,-3); 485 gives (-2,-2), 524 gives (-7,-4); returns
                // 147.
                case 11:
                        fallCounter = 0;  hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; }
                        } } return 147;
                // headId 23: base (1,-4); 485 gives (-1,-3), 524 gives (-6,-5); returns 427.
                case 23:
                        fallCounter = 1; hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; }
                        } } return 427;
                // headId 24 matches 23; returns 430.
                case 24:
                        fallCounter = 1; hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; } else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 430;
                // headId 25: base (3,-4); 485 gives (1,-3), 524 gives (-4,-5); returns 433.
                case 25:
                        fallCounter = 3; hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 433;
                // headIds 26 to 28 share (0,-3), ending at (-2,-2) or (-7,-4); 26 returns 436.
                case 26:
                        fallCounter = 0; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 436;
                // Same as 26; returns 439.
                case 27:
                        fallCounter = 0; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 439;
                // Same as 26; returns 442.
                case 28:
                        fallCounter = 0; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 442;
                // headId 112: base (1,-4); 485 gives (-1,-3), 524 gives (-6,-5); returns 148.
                case 112:
                        fallCounter = 1;  hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 148;
                // headId 113: base (-1,-3); 485 gives (-3,-2), 524 gives (-8,-4); returns 443.
                case 113:
                        fallCounter = -1; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 443;
                // headId 124: base (1,-4); 485 gives (-1,-3), 524 gives (-6,-5); returns 1235.
                case 124:
                        fallCounter = 1; hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1235;
                // headId 125: base (-1,-3); 485 gives (-3,-2), 524 gives (-8,-4); returns 1237.
                case 125:
                        fallCounter = -1; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1237;
                // headId 126: base (-1,-4); 485 gives (-3,-3), 524 gives (-8,-5); returns 1255.
                case 126:
                        fallCounter = -1; hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1255;
                // headId 127 matches 126; returns 1257.
                case 127:
                        fallCounter = -1;  hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1257;
                // headId 137: base (0,-3); 485 gives (-2,-2), 524 gives (-7,-4); returns 1309.
                case 137:
                        fallCounter = 0; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1309;
                // headId 138 matches 137; returns 1311.
                case 138:
                        fallCounter = 0; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1311;
                // headId 139: base (2,-5); 485 gives (0,-4), 524 gives (-5,-6); returns 1315.
                case 139:
                        fallCounter = 2;  hatOffsetY = -5;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1315;
                // headId 140: base (3,-4); 485 gives (1,-3), 524 gives (-4,-5); returns 1313.
                case 140:
                        fallCounter = 3; hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1313;
                // headId 146: base (1,-3); 485 gives (-1,-2), 524 gives (-6,-4); returns 1416.
                case 146:
                        fallCounter = 1; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1416;
                // headId 147: base (-2,-4); 485 gives (-4,-3), 524 gives (-9,-5); returns 1418.
                case 147:
                        fallCounter = -2;  hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1418;
                // headId 148: base (0,-4); 485 gives (-2,-3), 524 gives (-7,-5); returns 1422.
                case 148:
                        fallCounter = 0; hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1422;
                // headId 149 matches 147; returns 1424.
                case 149:
                        fallCounter = -2; hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1424;
                // headId 150 matches 148; returns 1441.
                case 150:
                        fallCounter = 0; hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1441;
                // headId 151 matches 147; returns 1439.
                case 151:
                        fallCounter = -2; hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1439;
                // headId 152: base (1,-4); 485 gives (-1,-3), 524 gives (-6,-5); returns 1447.
                case 152:
                        fallCounter = 1; hatOffsetY = -4;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1447;
                // headId 153: base (0,-3); 485 gives (-2,-2), 524 gives (-7,-4); returns 1445.
                case 153:
                        fallCounter = 0; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1445;
                // headId 158: base (-2,-3); 485 gives (-4,-2), 524 gives (-9,-4); returns 1585.
                case 158:
                        fallCounter = -2; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1585;
                // headId 159: base (0,-3); 485 gives (-2,-2), 524 gives (-7,-4); returns 1589.
                case 159:
                        fallCounter = 0;  hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1589;
                // headId 160: base (2,-2); 485 gives (0,-1), 524 gives (-5,-3); returns 1587.
                case 160:
                        fallCounter = 2;  hatOffsetY = -2;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                            else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1587;
                // headId 161: base (3,-3); 485 gives (1,-2), 524 gives (-4,-4); returns 1595.
                case 161:
                        fallCounter = 3; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1595;
                // headId 162: base (-5,-3); 485 gives (-7,-2), 524 gives (-12,-4); returns 1597.
                case 162:
                        fallCounter = -5; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1597;
                // headId 163: base (-3,-2); 485 gives (-5,-1), 524 gives (-10,-3); returns 1604.
                case 163:
                        fallCounter = -3; hatOffsetY = -2;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1604;
                // headId 179: base (3,-3); 485 gives (1,-2), 524 gives (-4,-4); returns 1978.
                case 179:
                        fallCounter = 3; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 1978;
                // headId 182 matches 179; returns 2006.
                case 182:
                        fallCounter = 3; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 2006;
                // headId 185: base (-4,-3); 485 gives (-6,-2), 524 gives (-11,-4); returns 2129.
                case 185:
                        fallCounter = -4; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 2129;
                // headId 188: base (0,-3); 485 gives (-2,-2), 524 gives (-7,-4); returns 2156.
                case 188:
                        fallCounter = 0; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 2156;
                // headId 205 matches 188; returns 2451.
                case 205:
                        fallCounter = 0; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 2451;
                // headId 210: base (0,-5); 485 gives (-2,-4), 524 gives (-7,-6); returns 2519.
                case 210:
                        fallCounter = 0; hatOffsetY = -5;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 2519;
                // headId 211: base (-1,-3); 485 gives (-3,-2), 524 gives (-8,-4); returns 2521.
                case 211:
                        fallCounter = -1; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 2521;
                // headId 212: base (-2,-2); 485 gives (-4,-1), 524 gives (-9,-3); returns 2523.
                case 212:
                        fallCounter = -2; hatOffsetY = -2;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 2523;
                // headId 213: base (0,-3); 485 gives (-2,-2), 524 gives (-7,-4); returns 2525.
                case 213:
                        fallCounter = 0; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 2525;
                // headId 214: base (1,-3); 485 gives (-1,-2), 524 gives (-6,-4); returns 2526.
                case 214:
                        fallCounter = 1; hatOffsetY = -3;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 2526;
                // Unlisted headIds flipped: base (2,-5), which headId 2 shares only in this table;
                // 485 gives (0,-4), 524 gives (-5,-6); returns 33.
                default:
                        fallCounter = 2;  hatOffsetY = -5;
                        if((slots[4].item.id != 443) && (slots[4].item.id != 523))
                        { if(slots[4].item.id == 485){ fallCounter = fallCounter-2; hatOffsetY = hatOffsetY+1; }
                        else{ if(slots[4].item.id == 524){ fallCounter = fallCounter-7; hatOffsetY = hatOffsetY+-1; } } } return 33;
        }//switch
    }//selectCode()
    

}
