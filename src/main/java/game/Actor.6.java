package game;

/**
 * Subclass of Entity whose lookupCode picks a result code and two offsets from fieldX, state,
 * altMode and the item in skill slot 4.
 */
public class Actor extends Entity {

  /**
   * Starts at 5, so a new Actor takes the non-state-3 path in lookupCode. Only the value 3 selects
   * the first table; every other value goes on to the altMode check.
   */
  public int state = 5;
  public int extra;
  /**
   * lookupCode overwrites deltaA and deltaB on every call, so they hold the offsets of the most
   * recent call only. Across all tables and items deltaA stays within -12..3 and deltaB within
   * -6..1. For example, fieldX 162 with item 524 gives -5-7 = -12 in state 3 and -7-5 = -12
   * otherwise.
   */
  private int deltaA = 0;
  private int deltaB = 0;
  /**
   * Five slots, all null until filled. lookupCode reads skills[4].item.id on every path, including
   * the default arms, so slot 4 and its item must be set before any call or a NullPointerException
   * is thrown. Any array assigned here needs at least five entries.
   */
  public Slot[] skills = new Slot[5];
  /**
   * Keys the three switches in lookupCode. Any value without a case, negatives included, lands in
   * the default arm.
   */
  public short fieldX;
  /**
   * Read only when state is not 3. With state 3 this flag has no effect on lookupCode.
   */
  private boolean altMode;

  // Returns the code for fieldX and sets deltaA/deltaB, shifted by the item in slot 4.
  private int lookupCode() {
    // Order of choice: state 3 uses the first table; otherwise altMode picks one of two more. The
    // returned code depends on fieldX alone and is the same in all three tables; only the base
    // offsets and the item adjustment differ. The 33 here is what the two default arms that don't
    // assign result return. Example: state 5, altMode false, fieldX 11, item 524 gives deltaA -2-5
    // = -7, deltaB -1-1 = -2, and returns 147.
    deltaA = deltaB = 0; int result = 33;
    // State-3 table. The altMode table below repeats these base pairs for every fieldX except 2.
    if(state == 3)
      switch(fieldX) {
        // No result assignment here, so an unlisted fieldX returns 33, the same code as case 2,
        // but with base offsets 2,-5 instead of case 2's 0,-3.
        default:
          deltaA = 2;     deltaB = -5;
          // Item rule in this table and the altMode table: id 485 moves deltaA by -2 and deltaB by
          // +1, id 524 moves deltaA by -7 and deltaB by -1, and any other id keeps the base pair.
          // The chain is exclusive, so at most one adjustment applies.
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            // Example for fieldX 25 with item 485: 3-2 = 1 and -4+1 = -3.
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        // Returns the same 33 as the default arm; only the offsets tell fieldX 2 apart from an
        // unlisted value in this table.
        case 2:
          deltaA = 0;     deltaB = -3;  result = 33;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 11:
          deltaA = 0;     deltaB = -3;  result = 147;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 23:
          deltaA = 1;     deltaB = -4;  result = 427;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 24:
          deltaA = 1;     deltaB = -4;  result = 430;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 25:
          deltaA = 3;     deltaB = -4;  result = 433;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 26:
          deltaA = 0;     deltaB = -3;  result = 436;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 27:
          deltaA = 0;     deltaB = -3;  result = 439;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 28:
          deltaA = 0;     deltaB = -3;  result = 442;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 112:
          deltaA = 1;     deltaB = -4;  result = 148;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 113:
          deltaA = -1;    deltaB = -3;  result = 443;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 124:
          deltaA = 1;     deltaB = -4;  result = 1235;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 125:
          deltaA = -1;    deltaB = -3;  result = 1237;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 126:
          deltaA = -1;    deltaB = -4;  result = 1255;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 127:
          deltaA = -1;    deltaB = -4;  result = 1257;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 137:
          deltaA = 0;     deltaB = -3;  result = 1309;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 138:
          deltaA = 0;     deltaB = -3;  result = 1311;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 139:
          deltaA = 2;     deltaB = -5;  result = 1315;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        // Result codes do not follow fieldX order: 139 gives 1315 and 140 gives 1313, and the same
        // happens for 150/151 and 159/160. Keep each pairing as written rather than deriving it
        // from fieldX.
        case 140:
          deltaA = 3;     deltaB = -4;  result = 1313;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 146:
          deltaA = 1;     deltaB = -3;  result = 1416;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 147:
          deltaA = -2;    deltaB = -4;  result = 1418;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 148:
          deltaA = 0;     deltaB = -4;  result = 1422;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 149:
          deltaA = -2;    deltaB = -4;  result = 1424;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 150:
          deltaA = 0;     deltaB = -4;  result = 1441;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 151:
          deltaA = -2;    deltaB = -4;  result = 1439;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 152:
          deltaA = 1;     deltaB = -4;  result = 1447;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 153:
          deltaA = 0;     deltaB = -3;  result = 1445;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 158:
          deltaA = -2;    deltaB = -3;  result = 1585;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 159:
          deltaA = 0;     deltaB = -3;  result = 1589;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 160:
          // -2 is the highest base deltaB in this table, shared with 163 and 212, so with item 485
          // deltaB peaks at -1 here.
          deltaA = 2;     deltaB = -2;  result = 1587;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 161:
          deltaA = 3;     deltaB = -3;  result = 1595;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 162:
          deltaA = -5;    deltaB = -3;  result = 1597;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 163:
          deltaA = -3;    deltaB = -2;  result = 1604;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 179:
          deltaA = 3;     deltaB = -3;  result = 1978;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 182:
          deltaA = 3;     deltaB = -3;  result = 2006;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 185:
          deltaA = -4;    deltaB = -3;  result = 2129;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 188:
          deltaA = 0;     deltaB = -3;  result = 2156;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 205:
          deltaA = 0;     deltaB = -3;  result = 2451;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 210:
          deltaA = 0;     deltaB = -5;  result = 2519;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 211:
          deltaA = -1;    deltaB = -3;  result = 2521;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 212:
          deltaA = -2;    deltaB = -2;  result = 2523;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 213:
          deltaA = 0;     deltaB = -3;  result = 2525;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 214:
          deltaA = 1;     deltaB = -3;  result = 2526;
          if((skills[4].item.id == 443) || 
             (skills[4].item.id == 523))
            { }
          else if(skills[4].item.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].item.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
      }
    else {
      // Table used when state is not 3 and altMode is off. Most base pairs equal the state-3 pair
      // shifted by -2 on deltaA and +2 on deltaB; default, 2, 125 and 126 do not follow that
      // shift, so copy no pair between tables by formula.
      if(!altMode)
        switch(fieldX) {
          // The result is not assigned here either, so an unlisted fieldX returns the initial 33.
          default:
            deltaA = -1;  deltaB = -3; 
            // Item rule differs from the other two tables: 485 changes only deltaB, and 524 takes
            // 5 instead of 7 off deltaA. Combined with the -2 base shift, a shifted case holding
            // 485 or 524 ends with the same deltaA as in state 3 and a deltaB 2 higher. Example
            // for fieldX 11 with 524: state 3 gives -7,-4, here -2-5 = -7 and -1-1 = -2.
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              // deltaA is left unchanged for 485 in this table only.
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              // Example for fieldX 162: -7-5 = -12, the lowest deltaA any path produces.
              deltaA -= 5;  deltaB -= 1; }
            break;
          // Same pair and code as the default arm, so in this mode fieldX 2 cannot be told apart
          // from an unlisted value.
          case 2:
            deltaA = -1;  deltaB = -3;    result = 33;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 11:
            deltaA = -2;  deltaB = -1;    result = 147;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 23:
            deltaA = -1;  deltaB = -2;    result = 427;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 24:
            deltaA = -1;  deltaB = -2;    result = 430;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 25:
            deltaA = 1;   deltaB = -2;    result = 433;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 26:
            deltaA = -2;  deltaB = -1;    result = 436;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 27:
            deltaA = -2;  deltaB = -1;    result = 439;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 28:
            deltaA = -2;  deltaB = -1;    result = 442;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 112:
            deltaA = -1;  deltaB = -2;    result = 148;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 113:
            deltaA = -3;  deltaB = -1;    result = 443;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 124:
            deltaA = -1;  deltaB = -2;    result = 1235;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          // -1,-2 here, not the state-3 pair shifted, which would be -3,-1.
          case 125:
            deltaA = -1;  deltaB = -2;    result = 1237;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          // -1,-2 here, not the state-3 pair shifted, which would be -3,-2.
          case 126:
            deltaA = -1;  deltaB = -2;    result = 1255;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 127:
            deltaA = -3;  deltaB = -2;    result = 1257;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 137:
            deltaA = -2;  deltaB = -1;    result = 1309;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 138:
            deltaA = -2;  deltaB = -1;    result = 1311;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 139:
            deltaA = 0;   deltaB = -3;    result = 1315;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 140:
            deltaA = 1;   deltaB = -2;    result = 1313;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 146:
            deltaA = -1;  deltaB = -1;    result = 1416;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 147:
            deltaA = -4;  deltaB = -2;    result = 1418;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 148:
            deltaA = -2;  deltaB = -2;    result = 1422;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 149:
            deltaA = -4;  deltaB = -2;    result = 1424;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 150:
            deltaA = -2;  deltaB = -2;    result = 1441;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 151:
            deltaA = -4;  deltaB = -2;    result = 1439;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 152:
            deltaA = -1;  deltaB = -2;    result = 1447;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 153:
            deltaA = -2;  deltaB = -1;    result = 1445;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 158:
            deltaA = -4;  deltaB = -1;    result = 1585;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 159:
            deltaA = -2;  deltaB = -1;    result = 1589;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 160:
            // One of three cases here with base deltaB 0, along with 163 and 212. With item 485
            // these reach deltaB 1, the only positive value lookupCode produces.
            deltaA = 0;   deltaB = 0;     result = 1587;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 161:
            deltaA = 1;   deltaB = -1;    result = 1595;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 162:
            deltaA = -7;  deltaB = -1;    result = 1597;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 163:
            deltaA = -5;  deltaB = 0;     result = 1604;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 179:
            deltaA = 1;   deltaB = -1;    result = 1978;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 182:
            deltaA = 1;   deltaB = -1;    result = 2006;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 185:
            deltaA = -6;  deltaB = -1;    result = 2129;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 188:
            deltaA = -2;  deltaB = -1;    result = 2156;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 205:
            deltaA = -2;  deltaB = -1;    result = 2451;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 210:
            deltaA = -2;  deltaB = -3;    result = 2519;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 211:
            deltaA = -3;  deltaB = -1;    result = 2521;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 212:
            deltaA = -4;  deltaB = 0;     result = 2523;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 213:
            deltaA = 0;   deltaB = -1;    result = 2525;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 214:
            deltaA = -1;  deltaB = -1;    result = 2526;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) {
              deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
        }
      else { // altMode is set
        // AltMode table. Codes and base pairs match the state-3 table for every listed fieldX
        // except 2, and the item rule is the same as there.
        switch(fieldX) {
          default:
            // Sets result to 33 explicitly, the same value the initial assignment would give.
            deltaA = 2;   deltaB = -5;    result = 33;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          // Unlike the state-3 table, case 2 here takes the default pair 2,-5, so fieldX 2 and
          // unlisted values give identical offsets and code.
          case 2:
            deltaA = 2;   deltaB = -5;    result = 33;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 11:
            deltaA = 0;   deltaB = -3;    result = 147;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 23:
            deltaA = 1;   deltaB = -4;    result = 427;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 24:
            deltaA = 1;   deltaB = -4;    result = 430;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 25:
            deltaA = 3;   deltaB = -4;    result = 433;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 26:
            deltaA = 0;   deltaB = -3;    result = 436;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 27:
            deltaA = 0;   deltaB = -3;    result = 439;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 28:
            deltaA = 0;   deltaB = -3;    result = 442;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 112:
            deltaA = 1;   deltaB = -4;    result = 148;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 113:
            deltaA = -1;  deltaB = -3;    result = 443;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 124:
            deltaA = 1;   deltaB = -4;    result = 1235;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 125:
            deltaA = -1;  deltaB = -3;    result = 1237;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 126:
            deltaA = -1;  deltaB = -4;    result = 1255;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 127:
            deltaA = -1;  deltaB = -4;    result = 1257;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 137:
            deltaA = 0;   deltaB = -3;    result = 1309;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 138:
            deltaA = 0;   deltaB = -3;    result = 1311;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 139:
            deltaA = 2;   deltaB = -5;    result = 1315;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 140:
            deltaA = 3;   deltaB = -4;    result = 1313;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 146:
            deltaA = 1;   deltaB = -3;    result = 1416;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 147:
            deltaA = -2;  deltaB = -4;    result = 1418;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 148:
            deltaA = 0;   deltaB = -4;    result = 1422;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 149:
            deltaA = -2;  deltaB = -4;    result = 1424;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 150:
            deltaA = 0;   deltaB = -4;    result = 1441;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 151:
            deltaA = -2;  deltaB = -4;    result = 1439;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 152:
            deltaA = 1;   deltaB = -4;    result = 1447;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 153:
            deltaA = 0;   deltaB = -3;    result = 1445;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 158:
            deltaA = -2;  deltaB = -3;    result = 1585;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 159:
            deltaA = 0;   deltaB = -3;    result = 1589;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 160:
            deltaA = 2;   deltaB = -2;    result = 1587;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 161:
            deltaA = 3;   deltaB = -3;    result = 1595;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 162:
            deltaA = -5;  deltaB = -3;    result = 1597;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 163:
            deltaA = -3;  deltaB = -2;    result = 1604;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 179:
            deltaA = 3;   deltaB = -3;    result = 1978;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 182:
            deltaA = 3;   deltaB = -3;    result = 2006;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 185:
            deltaA = -4;  deltaB = -3;    result = 2129;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 188:
            deltaA = 0;   deltaB = -3;    result = 2156;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 205:
            deltaA = 0;   deltaB = -3;    result = 2451;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 210:
            deltaA = 0;   deltaB = -5;    result = 2519;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 211:
            deltaA = -1;  deltaB = -3;    result = 2521;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 212:
            deltaA = -2;  deltaB = -2;    result = 2523;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 213:
            deltaA = 0;   deltaB = -3;    result = 2525;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 214:
            deltaA = 1;   deltaB = -3;    result = 2526;
            if((skills[4].item.id == 443) || 
               (skills[4].item.id == 523))
              { }
            else if(skills[4].item.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].item.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
        }
      }
    }
    // The code depends on fieldX alone. deltaA and deltaB are already stored by this point, so
    // callers read them after the call, and the next call replaces them.
    return result;
  }

}
