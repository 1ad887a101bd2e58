/*
 * Maps an actor's animation id, together with the item held in slot 4, to a sprite frame number
 * and two draw offsets. computeSpriteIndex first zeroes offsetX and dropCounter, then picks one of
 * three lookup tables: the kind-3 table when kind equals 3, otherwise the unflipped or the flipped
 * table according to flipped. Within a table, a switch on animId chooses the frame to return, and
 * an if-else chain on slots[4].item.id writes the offsets for item ids 443, 523, 485 and 524 only.
 * The offsets are left in fields rather than returned, so code that uses them must read them after
 * the call that set them and before the next call resets them.
 */
package game;

/**
 * Actor adds to Entity a kind code, an animation id, a five-entry slot array and the flip flag.
 * Those values drive the sprite frame and offset lookup in computeSpriteIndex.
 */
public class Actor extends Entity {

   /**
    * Only the value 3 is tested. A new Actor starts at 5, so until kind is set to 3 the lookup
    * uses the unflipped or flipped table, chosen by flipped.
    */
   public int kind = 5;
   public int frameCount2;
   /**
    * This flag is read only when kind is not 3, because the kind test comes first. It starts
    * false, so a freshly built Actor uses the unflipped table.
    */
   private boolean flipped=false;
   /**
    * The array is created with five null entries, and index 4 is the only one read here. Every
    * path through computeSpriteIndex dereferences slots[4].item.id, so slots[4] and its item must
    * both be non-null before the method runs.
    */
   public Slot[] slots = new Slot[5];
   /**
    * This is the switch key in all three tables. Any value without its own case, including
    * negative ones, falls to that table's default branch.
    */
   public short animId;
   /**
    * Written only by computeSpriteIndex. Across the tables it ranges from -15 (kind 3, animId 154,
    * item 524) to 4. It stays 0 when the slot-4 item id is not one of 443, 523, 485 or 524.
    */
   private int offsetX = 0;
   /**
    * Set alongside offsetX and always in the same branch. Its values run from -7 to 2 across all
    * tables, and it is 0 for any item id the chains do not list.
    */
   private int dropCounter = 0;


   // Returns the sprite frame for the current animation and sets the draw offsets
   // that depend on the item held in slot 4.
   private int computeSpriteIndex() {
	   // Each item chain assigns only for four ids, and a chain may match none of them. Clearing
	   // both fields first means any other item gets offsets of 0. Without this reset, the
	   // previous call's values would carry over.
	   offsetX=0;
	   dropCounter=0;
	   // The kind test comes before the flipped test, so when kind is 3 the flip flag has no
	   // effect. The value in this table and the flipped table below are equal case by case, so
	   // both give the same frame and offsets either way.
	   if (kind == 3) {
	      // Each case returns directly, so none falls through. Every case sets the offsets before
	      // returning the frame, so the offsets always match the frame returned.
	      switch (animId) {
            case 1:
		        // Every chain tests 443, then 523, then 485, then 524. In every case of all three
		        // tables, 443 and 523 receive identical offsets.
		        if (slots[4].item.id == 443) {
		        	// Only the last pair of assignments in this block takes effect. That leaves
		        	// offsetX at 4 and dropCounter at -4, the same values case 3 gives for these
		        	// two items.
		        	offsetX= 3;
		        	dropCounter= -3;
		        	offsetX= 4;
		        	dropCounter= -4;
		        }
		        else if (slots[4].item.id == 523) {
		        	offsetX= 3;
		        	dropCounter= -3;
		        	offsetX= 4;
		        	dropCounter= -4;
		        }
		        else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		        else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -6; }
		        // The frame depends only on animId and kind or flipped, never on the item. So
		        // animId 1 returns 13 whether or not any listed item is held.
		        return 13;
            // Worked example: with kind 3, animId 3 and item 524, offsetX becomes -8 and
            // dropCounter -6, and the method returns 45.
            case 3:
		        if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -4; }
		        else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -4; }
		        else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		        else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -6; }
		        return 45;
	         // Cases 5, 7, 10, 18, 20 and 22 share the same offset rows: 4/-3 for 443 and 523,
	         // -1/-4 for 485, and -9/-7 for 524. They differ only in the frame returned.
	         case 5:
	            if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -3; }
	            else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -3; }
	            else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
	            else if (slots[4].item.id == 524) { offsetX= -9; dropCounter= -7; }
	            return 73;
           case 7:
		       if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -3; }
		       else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -3; }
		       else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		       else if (slots[4].item.id == 524) { offsetX= -9; dropCounter= -7; }
		       return 101;
           case 10:
		       if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -3; }
		       else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -3; }
		       else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		       else if (slots[4].item.id == 524) { offsetX= -9; dropCounter= -7; }
		       return 137;
           // Same offsets as case 5. Only the returned frame, 365, differs, so a change to the
           // item offsets for this group must be repeated in all six cases.
           case 18:
		       if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -3; }
		       else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -3; }
		       else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		       else if (slots[4].item.id == 524) { offsetX= -9; dropCounter= -7; }
		       return 365;
            case 20:
		        if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -3; }
		        else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -3; }
		        else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		        else if (slots[4].item.id == 524) { offsetX= -9; dropCounter= -7; }
		        return 391;
            case 22:
		        if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -3; }
		        else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -3; }
		        else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		        else if (slots[4].item.id == 524) { offsetX= -9; dropCounter= -7; }
		        return 417;
            // Cases 29 and 32 share a row that shifts every item further left than the cases
            // above. For example, item 524 gives offsetX -11 here against -9 in case 22.
            case 29:
		        if (slots[4].item.id == 443) { offsetX= 1; dropCounter= -3; }
		        else if (slots[4].item.id == 523) { offsetX= 1; dropCounter= -3; }
		        else if (slots[4].item.id == 485) { offsetX= -3; dropCounter= -3; }
		        else if (slots[4].item.id == 524) { offsetX= -11; dropCounter= -6; }
		        return 472;
            case 32:
		        if (slots[4].item.id == 443) { offsetX= 1; dropCounter= -3; }
		        else if (slots[4].item.id == 523) { offsetX= 1; dropCounter= -3; }
		        else if (slots[4].item.id == 485) { offsetX= -3; dropCounter= -3; }
		        else if (slots[4].item.id == 524) { offsetX= -11; dropCounter= -6; }
		        return 506;
          // Cases 34, 36, 38 and 42 share offsets 3/-3, -1/-4 and -8/-7. They are told apart only
          // by their frames: 531, 559, 798 and 970.
          case 34:
	        if (slots[4].item.id == 443) { offsetX= 3; dropCounter= -3; }
	        else if (slots[4].item.id == 523) { offsetX= 3; dropCounter= -3; }
	        else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
	        else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
	        return 531;
          case 36:
	        if (slots[4].item.id == 443) { offsetX= 3; dropCounter= -3; }
	        else if (slots[4].item.id == 523) { offsetX= 3; dropCounter= -3; }
	        else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
	        else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
	        return 559;
          case 38:
	        if (slots[4].item.id == 443) { offsetX= 3; dropCounter= -3; }
	        else if (slots[4].item.id == 523) { offsetX= 3; dropCounter= -3; }
	        else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
	        else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
	        return 798;
          case 42:
		    if (slots[4].item.id == 443) { offsetX= 3; dropCounter= -3; }
	        else if (slots[4].item.id == 523) { offsetX= 3; dropCounter= -3; }
	        else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
	        else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
	        return 970;
	     // Worked example: animId 94 with item 485 sets offsetX -4 and dropCounter -4 and returns
	     // 1142. Item 443 here gives offsetX 0, which is where the cleared field started.
	     case 94:
		    if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -4; }
	        else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -4; }
	        else if (slots[4].item.id == 485) { offsetX= -4; dropCounter= -4; }
	        else if (slots[4].item.id == 524) { offsetX= -12; dropCounter= -7; }
	        return 1142;
   		  // Here 443 and 523 get dropCounter -4 rather than -3, and 524 gets -9/-7. The frame
   		  // returned is 1348.
   		  case 141:
		    if (slots[4].item.id == 443) { offsetX= 3; dropCounter= -4; }
	        else if (slots[4].item.id == 523) { offsetX= 3; dropCounter= -4; }
	        else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
	        else if (slots[4].item.id == 524) { offsetX= -9; dropCounter= -7; }
	        return 1348;
   		  // In this table's cases, only this one gives dropCounter 0 for items 443, 523 and 485.
   		  // Item 524 reaches offsetX -15, the lowest value in the whole method.
   		  case 154:
	        if (slots[4].item.id == 443) { offsetX= -3; dropCounter= 0; }
	        else if (slots[4].item.id == 523) { offsetX= -3; dropCounter= 0; }
	        else if (slots[4].item.id == 485) { offsetX= -8; dropCounter= 0; }
	        else if (slots[4].item.id == 524) { offsetX= -15; dropCounter= -3; }
	        return 1487;
   		  // Worked example: item 485 gives offsetX -4 and dropCounter -3, and the method returns
   		  // 1507.
   		  case 156:
		  	if (slots[4].item.id == 443) { offsetX= 1; dropCounter= -3; }
	        else if (slots[4].item.id == 523) { offsetX= 1; dropCounter= -3; }
	        else if (slots[4].item.id == 485) { offsetX= -4; dropCounter= -3; }
	        else if (slots[4].item.id == 524) { offsetX= -10; dropCounter= -7; }
	        return 1507;
   		  // Cases 157, 173, 180 and 183 share offsets 4/-4, -1/-4 and -8/-7, matching case 3
   		  // except for item 524's dropCounter of -7 instead of -6.
   		  case 157:
		    if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -4; }
	        else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -4; }
	        else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
	        else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
	        return 1812;
  	      case 173:
		     if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -4; }
	         else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -4; }
	         else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
	         else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
	         return 1838;
  		  case 180:
		     if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -4; }
	         else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -4; }
	         else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
	         else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
	         return 1959;
  	      case 183:
		      if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -4; }
	          else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -4; }
	          else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
	          else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
	          return 1987;
		 // Cases 186 and 189 share a row that moves every listed item left. Item 524 gets -14/-5,
		 // but they return different frames, 2117 and 2144.
		 case 186:
 		     if (slots[4].item.id == 443) { offsetX= -3; dropCounter= -2; }
	         else if (slots[4].item.id == 523) { offsetX= -3; dropCounter= -2; }
	         else if (slots[4].item.id == 485) { offsetX= -6; dropCounter= -2; }
	         else if (slots[4].item.id == 524) { offsetX= -14; dropCounter= -5; }
	         return 2117;
   		 case 189:
 		     if (slots[4].item.id == 443) { offsetX= -3; dropCounter= -2; }
	         else if (slots[4].item.id == 523) { offsetX= -3; dropCounter= -2; }
	         else if (slots[4].item.id == 485) { offsetX= -6; dropCounter= -2; }
	         else if (slots[4].item.id == 524) { offsetX= -14; dropCounter= -5; }
	         return 2144;
		 // Cases 197, 199 and 206 share offsets -1/-4, -5/-4 and -10/-6 and return 2342, 2373 and
		 // 2459 respectively.
		 case 197:
 		     if (slots[4].item.id == 443) { offsetX= -1; dropCounter= -4; }
	         else if (slots[4].item.id == 523) { offsetX= -1; dropCounter= -4; }
	         else if (slots[4].item.id == 485) { offsetX= -5; dropCounter= -4; }
	         else if (slots[4].item.id == 524) { offsetX= -10; dropCounter= -6; }
	         return 2342;
   		 case 199:
 		     if (slots[4].item.id == 443) { offsetX= -1; dropCounter= -4; }
	         else if (slots[4].item.id == 523) { offsetX= -1; dropCounter= -4; }
	         else if (slots[4].item.id == 485) { offsetX= -5; dropCounter= -4; }
	         else if (slots[4].item.id == 524) { offsetX= -10; dropCounter= -6; }
	         return 2373;
  		 case 206:
 		     if (slots[4].item.id == 443) { offsetX= -1; dropCounter= -4; }
	         else if (slots[4].item.id == 523) { offsetX= -1; dropCounter= -4; }
	         else if (slots[4].item.id == 485) { offsetX= -5; dropCounter= -4; }
	         else if (slots[4].item.id == 524) { offsetX= -10; dropCounter= -6; }
	         return 2459;
	      	  // Unlisted animation ids return frame 13 like case 1, but with different offsets.
	      	  // Item 443 gives 3/-3 here against 4/-4 in case 1, so adding a case for a new id
	      	  // changes the offsets as well as the frame.
	      	  default:
			if (slots[4].item.id == 443) { offsetX= 3; dropCounter= -3; }
	        else if (slots[4].item.id == 523) { offsetX= 3; dropCounter= -3; }
	        else if (slots[4].item.id == 485) { offsetX= 0; dropCounter= -4; }
	        else if (slots[4].item.id == 524) { offsetX= -7; dropCounter= -6; }
	        return 13;	   }
	   } else if (!flipped){
	         // This table's offsets stay close to zero, with offsetX from -9 to 3 and dropCounter
	         // from -3 to 2. Most frame numbers sit a few below or above the matching kind-3
	         // frames: 9 against 13 for case 1, and 540 against 531 for case 34.
	         switch (animId) {
	            case 1:
 				// Worked example: animId 1 with item 524 sets offsetX -5 and dropCounter -2 and
 				// returns 9. Item 485 leaves both fields at 0.
 				if (slots[4].item.id == 443) { offsetX= 2; dropCounter= -1; }
            	else if (slots[4].item.id == 523) { offsetX= 2; dropCounter= -1; }
            	else if (slots[4].item.id == 485) { offsetX= 0; dropCounter= 0; }
            	else if (slots[4].item.id == 524) { offsetX= -5; dropCounter= -2; }
            	return 9;
	            // Items 443, 523 and 524 all get dropCounter -3 here, the lowest dropCounter in
	            // this table.
	            case 3:
 				if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -3; }
		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -3; }
		     	else if (slots[4].item.id == 485) { offsetX= 0; dropCounter= -1; }
		     	else if (slots[4].item.id == 524) { offsetX= -5; dropCounter= -3; }
		     	return 41;
	            // Cases 5 through 22 share offsets 0/-2 for 443 and 523, -1/-1 for 485 and -6/-2
	            // for 524. Only the frame varies.
	            case 5:
 		     	if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -2; }
	    	 	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -2; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -6; dropCounter= -2; }
	        	return 70;
	            case 7:
    			if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -2; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -2; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -6; dropCounter= -2; }
	        	return 97;
	            case 10:
    			if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -2; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -2; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -6; dropCounter= -2; }
	        	return 133;
	            case 18:
    			if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -2; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -2; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -6; dropCounter= -2; }
	        	return 369;
	            case 20:
 				if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -2; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -2; }
                else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -1; }
                else if (slots[4].item.id == 524) { offsetX= -6; dropCounter= -2; }
                return 395;
	            case 22:
    			if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -2; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -2; }
                else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -1; }
                else if (slots[4].item.id == 524) { offsetX= -6; dropCounter= -2; }
                return 421;
	            // From case 29 on, item 485 keeps offsetX 0 instead of -1, while the other items
	            // keep the row used for cases 5 to 22.
	            case 29:
    			if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -2; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -2; }
	    	 	else if (slots[4].item.id == 485) { offsetX= 0; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -6; dropCounter= -2; }
	        	return 468;
	            case 32:
    			if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -2; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -2; }
	    	 	else if (slots[4].item.id == 485) { offsetX= 0; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -6; dropCounter= -2; }
	        	return 502;
	            // Cases 34 through 94 use the case-29 row, except that item 524's offsetX is -5
	            // rather than -6.
	            case 34:
    			if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -2; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -2; }
	    	 	else if (slots[4].item.id == 485) { offsetX= 0; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -5; dropCounter= -2; }
	        	return 540;
	            case 36:
    			if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -2; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -2; }
	    	 	else if (slots[4].item.id == 485) { offsetX= 0; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -5; dropCounter= -2; }
	        	return 555;
	  		  case 38:
   				if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -2; }
 		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -2; }
	    	 	else if (slots[4].item.id == 485) { offsetX= 0; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -5; dropCounter= -2; }
	        	return 794;
	          case 42:
 		     	if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -2; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -2; }
	    	 	else if (slots[4].item.id == 485) { offsetX= 0; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -5; dropCounter= -2; }
	        	return 966;
		     case 94:
    			if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -2; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -2; }
	    	 	else if (slots[4].item.id == 485) { offsetX= 0; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -5; dropCounter= -2; }
	        	return 1139;
 		     // This is the only case in this table where items 443 and 523 move left, to offsetX
 		     // -2. Item 485 gets offsetX -3 and dropCounter 0.
 		     case 141:
   				if (slots[4].item.id == 443) { offsetX= -2; dropCounter= -1; }
  		     	else if (slots[4].item.id == 523) { offsetX= -2; dropCounter= -1; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -3; dropCounter= 0; }
	        	else if (slots[4].item.id == 524) { offsetX= -7; dropCounter= -1; }
	        	return 1343;
 		     // Item 485 gets dropCounter 1 here. Items 443 and 523 keep both offsets at 0, the
 		     // same as an unlisted item.
 		     case 154:
 		     	if (slots[4].item.id == 443) { offsetX= 0; dropCounter= 0; }
	    	 	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= 0; }
	    	 	else if (slots[4].item.id == 485) { offsetX= 0; dropCounter= 1; }
	        	else if (slots[4].item.id == 524) { offsetX= -3; dropCounter= -1; }
	        	return 1479;
 		     // This case holds this table's largest values: offsetX 3 for items 443 and 523, and
 		     // dropCounter 2 for item 485. Worked example: item 485 returns frame 1502 with
 		     // offsets 0 and 2.
 		     case 156:
				if (slots[4].item.id == 443) { offsetX= 3; dropCounter= -2; }
		     	else if (slots[4].item.id == 523) { offsetX= 3; dropCounter= -2; }
		     	else if (slots[4].item.id == 485) { offsetX= 0; dropCounter= 2; }
		     	else if (slots[4].item.id == 524) { offsetX= -3; dropCounter= 0; }
		     	return 1502;
		     // Cases 157, 173, 180 and 183 share offsets 0/-1, -1/-1 and -6/-2 and return 1808,
		     // 1834, 1955 and 1983.
		     case 157:
    			if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -1; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -1; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -6; dropCounter= -2; }
	        	return 1808;
		     case 173:
    			if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -1; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -1; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -6; dropCounter= -2; }
	        	return 1834;
		     case 180:
	    		if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -1; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -1; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -6; dropCounter= -2; }
	        	return 1955;
		     case 183:
	    		if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -1; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -1; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -6; dropCounter= -2; }
	        	return 1983;
		     // Cases 186 and 189 share this row. Item 485 moves to offsetX -2 and item 524 to -8,
		     // which are further left than in cases 157 to 183.
		     case 186:
	    		if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -1; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -1; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -2; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -2; }
	        	return 2135;
		     case 189:
	    		if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -1; }
   		     	else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -1; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -2; dropCounter= -1; }
	        	else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -2; }
	        	return 2135;
	    		 // In cases 197, 199 and 206, items 443 and 523 get -3/0 and item 485 gets -4/0.
	    		 // Item 524 gets offsetX -5 in the first two and -9 in case 206.
	    		 case 197:
 	    		if (slots[4].item.id == 443) { offsetX= -3; dropCounter= 0; }
   		     	else if (slots[4].item.id == 523) { offsetX= -3; dropCounter= 0; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -4; dropCounter= 0; }
	        	else if (slots[4].item.id == 524) { offsetX= -5; dropCounter= -1; }
	        	return 2337;
	    		 case 199:
 	    		if (slots[4].item.id == 443) { offsetX= -3; dropCounter= 0; }
   		     	else if (slots[4].item.id == 523) { offsetX= -3; dropCounter= 0; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -4; dropCounter= 0; }
	        	else if (slots[4].item.id == 524) { offsetX= -5; dropCounter= -1; }
	        	return 2363;
	    		 case 206:
 	    		if (slots[4].item.id == 443) { offsetX= -3; dropCounter= 0; }
   		     	else if (slots[4].item.id == 523) { offsetX= -3; dropCounter= 0; }
	    	 	else if (slots[4].item.id == 485) { offsetX= -4; dropCounter= 0; }
	        	else if (slots[4].item.id == 524) { offsetX= -9; dropCounter= -1; }
	        	return 2456;
	      	  // Besides every animation id without its own case, this branch also catches negative
	      	  // animId values, since animId is a signed short.
	      	  default:	// the same as case 1 here
 		     	if (slots[4].item.id == 443) {
	         offsetX= 2;
	         dropCounter= -1;
	      }
	      else if (slots[4].item.id == 523) {
	         offsetX= 2;
	         dropCounter= -1;
	      }
	      else if (slots[4].item.id == 485) {
	         offsetX= 0;
	         dropCounter= 0;
	      }
	      else if (slots[4].item.id == 524) {
	         offsetX= -5;
	         dropCounter= -2;
	      }
	      	    	      	return 9;	  }
	   } else
	     switch (animId) { //flipped is true
         case 1:
		    // As in the kind-3 table, only the second pair of assignments remains, so items 443
		    // and 523 end with offsetX 4 and dropCounter -4.
		    if (slots[4].item.id == 443) {
		       offsetX= 3;
		       dropCounter= -3;
		       offsetX= 4;
		       dropCounter= -4;
		    } else if (slots[4].item.id == 523) {
		       offsetX= 3;
		       dropCounter= -3;
		       offsetX= 4;
		       dropCounter= -4;
		    } else if (slots[4].item.id == 485) {
		       offsetX= -1;
		       dropCounter= -4;
		    } else if (slots[4].item.id == 524) {
		       offsetX= -8;
		       dropCounter= -6;
		    }
		    // Frame 13 matches the kind-3 case 1, not the 9 returned by the unflipped table for
		    // the same animId.
		    return 13;
         case 3:
		    if (slots[4].item.id == 443) {
		       offsetX= 4;
		       dropCounter= -4;
		    } else if (slots[4].item.id == 523) {
		       offsetX= 4;
		       dropCounter= -4;
		    } else if (slots[4].item.id == 485) {
		       offsetX= -1;
		       dropCounter= -4;
		    } else if (slots[4].item.id == 524) {
		       offsetX= -8;
		       dropCounter= -6;
		    }
		    return 45;
         // Worked example: item 524 gives offsetX -9 and dropCounter -7, and the method returns
         // 73, matching kind-3 case 5.
         case 5:
			if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -3; }
        	else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -3; }
        	else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
        	else if (slots[4].item.id == 524) { offsetX= -9; dropCounter= -7; }
        	return 73;
         case 7:
		    if (slots[4].item.id == 443) {
		       offsetX= 4;
		       dropCounter= -3;
		    } else if (slots[4].item.id == 523) {
		       offsetX= 4;
		       dropCounter= -3;
		    } else if (slots[4].item.id == 485) {
		       offsetX= -1;
		       dropCounter= -4;
		    } else if (slots[4].item.id == 524) {
		       offsetX= -9;
		       dropCounter= -7;
		    }
		    return 101;
         case 10:
		    if (slots[4].item.id == 443) {
		       offsetX= 4;
		       dropCounter= -3;
		    } else if (slots[4].item.id == 523) {
		       offsetX= 4;
		       dropCounter= -3;
		    } else if (slots[4].item.id == 485) {
		       offsetX= -1;
		       dropCounter= -4;
		    } else if (slots[4].item.id == 524) {
		       offsetX= -9;
		       dropCounter= -7;
		    }
		    return 137;
         // Cases 18, 20 and 22 repeat the row of cases 5 to 10 and differ only in the frames 365,
         // 391 and 417.
         case 18:
		    if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -3; }
		    else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -3; }
		    else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		    else if (slots[4].item.id == 524) { offsetX= -9; dropCounter= -7; }
		    return 365;
         case 20:
		    if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -3; }
		    else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -3; }
		    else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		    else if (slots[4].item.id == 524) { offsetX= -9; dropCounter= -7; }
		    return 391;
         case 22:
		    if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -3; }
		    else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -3; }
		    else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		    else if (slots[4].item.id == 524) { offsetX= -9; dropCounter= -7; }
		    return 417;
         // Cases 29 and 32 give item 524 offsetX -11, and items 443 and 523 offsetX 1, the same as
         // in the kind-3 table.
         case 29:
		    if (slots[4].item.id == 443) {
		       offsetX= 1;
		       dropCounter= -3;
		    } else if (slots[4].item.id == 523) {
		       offsetX= 1;
		       dropCounter= -3;
		    } else if (slots[4].item.id == 485) {
		       offsetX= -3;
		       dropCounter= -3;
		    } else if (slots[4].item.id == 524) {
		       offsetX= -11;
		       dropCounter= -6;
		    }
		    return 472;
         case 32:
		    if (slots[4].item.id == 443) {
		       offsetX= 1;
		       dropCounter= -3;
		    } else if (slots[4].item.id == 523) {
		       offsetX= 1;
		       dropCounter= -3;
		    } else if (slots[4].item.id == 485) {
		       offsetX= -3;
		       dropCounter= -3;
		    } else if (slots[4].item.id == 524) {
		       offsetX= -11;
		       dropCounter= -6;
		    }
		    return 506;
         // Cases 34 to 42 share offsets 3/-3, -1/-4 and -8/-7 and return 531, 559, 798 and 970.
         case 34:
		    if (slots[4].item.id == 443) { offsetX= 3; dropCounter= -3; }
		    else if (slots[4].item.id == 523) { offsetX= 3; dropCounter= -3; }
		    else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		    else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
		    return 531;
         case 36:
		    if (slots[4].item.id == 443) { offsetX= 3; dropCounter= -3; }
		    else if (slots[4].item.id == 523) { offsetX= 3; dropCounter= -3; }
		    else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		    else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
		    return 559;
         case 38:
		    if (slots[4].item.id == 443) { offsetX= 3; dropCounter= -3; }
		    else if (slots[4].item.id == 523) { offsetX= 3; dropCounter= -3; }
		    else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		    else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
		    return 798;
          case 42:
 		     if (slots[4].item.id == 443) { offsetX= 3; dropCounter= -3; }
			 else if (slots[4].item.id == 523) { offsetX= 3; dropCounter= -3; }
			 else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
			 else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
			 return 970;
	     // Items 443 and 523 get offsetX 0 but dropCounter -4, so they still differ from an
	     // unlisted item, which keeps both fields at 0.
	     case 94:
		    if (slots[4].item.id == 443) { offsetX= 0; dropCounter= -4; }
			else if (slots[4].item.id == 523) { offsetX= 0; dropCounter= -4; }
			else if (slots[4].item.id == 485) { offsetX= -4; dropCounter= -4; }
			else if (slots[4].item.id == 524) { offsetX= -12; dropCounter= -7; }
			return 1142;
   	     case 141:
		    if (slots[4].item.id == 443) { offsetX= 3; dropCounter= -4; }
		    else if (slots[4].item.id == 523) { offsetX= 3; dropCounter= -4; }
		    else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
		    else if (slots[4].item.id == 524) { offsetX= -9; dropCounter= -7; }
		    return 1348;
   		  // As in kind-3 case 154, item 524 reaches offsetX -15 and dropCounter -3, and the other
   		  // listed items get dropCounter 0.
   		  case 154:
   			 if (slots[4].item.id == 443) { offsetX= -3; dropCounter= 0; }
			 else if (slots[4].item.id == 523) { offsetX= -3; dropCounter= 0; }
			 else if (slots[4].item.id == 485) { offsetX= -8; dropCounter= 0; }
			 else if (slots[4].item.id == 524) { offsetX= -15; dropCounter= -3; }
			 return 1487;
   		  case 156:
			 if (slots[4].item.id == 443) { offsetX= 1; dropCounter= -3; }
			 else if (slots[4].item.id == 523) { offsetX= 1; dropCounter= -3; }
			 else if (slots[4].item.id == 485) { offsetX= -4; dropCounter= -3; }
			 else if (slots[4].item.id == 524) { offsetX= -10; dropCounter= -7; }
			 return 1507;
   		  // Cases 157 to 183 share offsets 4/-4, -1/-4 and -8/-7. Only the frames 1812, 1838, 1959
   		  // and 1987 differ.
   		  case 157:
		     if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -4; }
			 else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -4; }
			 else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
			 else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
			 return 1812;
  	      case 173:
		     if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -4; }
			 else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -4; }
			 else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
			 else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
			 return 1838;
  		  case 180:
		     if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -4; }
			 else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -4; }
			 else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
			 else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
			 return 1959;
  	      case 183:
		     if (slots[4].item.id == 443) { offsetX= 4; dropCounter= -4; }
			 else if (slots[4].item.id == 523) { offsetX= 4; dropCounter= -4; }
			 else if (slots[4].item.id == 485) { offsetX= -1; dropCounter= -4; }
			 else if (slots[4].item.id == 524) { offsetX= -8; dropCounter= -7; }
			 return 1987;
		 // Item 524 gets -14/-5 in both case 186 and case 189. The frames are 2117 and 2144.
		 case 186:
 		     if (slots[4].item.id == 443) { offsetX= -3; dropCounter= -2; }
			 else if (slots[4].item.id == 523) { offsetX= -3; dropCounter= -2; }
			 else if (slots[4].item.id == 485) { offsetX= -6; dropCounter= -2; }
			 else if (slots[4].item.id == 524) { offsetX= -14; dropCounter= -5; }
			 return 2117;
   		 case 189:
 		     if (slots[4].item.id == 443) { offsetX= -3; dropCounter= -2; }
			 else if (slots[4].item.id == 523) { offsetX= -3; dropCounter= -2; }
			 else if (slots[4].item.id == 485) { offsetX= -6; dropCounter= -2; }
			 else if (slots[4].item.id == 524) { offsetX= -14; dropCounter= -5; }
			 return 2144;
		 // Cases 197 to 206 share offsets -1/-4, -5/-4 and -10/-6, and their frames rise from 2342
		 // to 2459.
		 case 197:
 		     if (slots[4].item.id == 443) { offsetX= -1; dropCounter= -4; }
			 else if (slots[4].item.id == 523) { offsetX= -1; dropCounter= -4; }
			 else if (slots[4].item.id == 485) { offsetX= -5; dropCounter= -4; }
			 else if (slots[4].item.id == 524) { offsetX= -10; dropCounter= -6; }
			 return 2342;
   		 case 199:
 		     if (slots[4].item.id == 443) { offsetX= -1; dropCounter= -4; }
			 else if (slots[4].item.id == 523) { offsetX= -1; dropCounter= -4; }
			 else if (slots[4].item.id == 485) { offsetX= -5; dropCounter= -4; }
			 else if (slots[4].item.id == 524) { offsetX= -10; dropCounter= -6; }
			 return 2373;
  		 case 206:
 		     if (slots[4].item.id == 443) { offsetX= -1; dropCounter= -4; }
			 else if (slots[4].item.id == 523) { offsetX= -1; dropCounter= -4; }
			 else if (slots[4].item.id == 485) { offsetX= -5; dropCounter= -4; }
			 else if (slots[4].item.id == 524) { offsetX= -10; dropCounter= -6; }
			 return 2459;
      	  // Unlisted ids, including negative ones, return 13 with the offsets 3/-3, 0/-4 and
      	  // -7/-6. These are the same offsets and frame as the kind-3 default.
      	  default:
			 if (slots[4].item.id == 443) { offsetX= 3; dropCounter= -3; }
			 else if (slots[4].item.id == 523) { offsetX= 3; dropCounter= -3; }
			 else if (slots[4].item.id == 485) { offsetX= 0; dropCounter= -4; }
			 else if (slots[4].item.id == 524) { offsetX= -7; dropCounter= -6; }
			 return 13;	}
	   	}

}
