/*
 * Auto-action that hunts a target given to start instead of the current selection. It also stores
 * a skillIndex, which is passed to attack and names a monster template in toString. update revives
 * or cancels in the same way as the other auto-actions, and approaches while the selection
 * differs. When the selection matches, it first checks whether it should go back to unload, and
 * otherwise attacks.
 */
package game;

public final class HuntAction
extends AutoAction
{


	public int skillIndex;

	public final void start(int skillIndex, int oblj, int thisId)
	{
		super.enter();
		objectType = oblj;
		objectId = thisId;
		anyObject = Selection.coversAll(oblj);
		this.skillIndex = skillIndex;
	}


	public final void update()
	{
		if (AutoAction.isPlayerDead()){
			if (Actor.ghostOn){
				AutoAction.respawn(true);
			}
			return;
		}
		if (!AutoAction.waiting && Actor.getInstance().active){
			cancel();
			return;
		}
		if (objectType != Selection.selectedType || !anyObject && objectId != Selection.selectedId)
		{
			approach(objectType, objectId, lastX, lastY);
			return;
		} else  
		{
			// Goes back instead of attacking only when holding is allowed, return-when-full is on,
			// fewer than 5 inventory slots are free and the selected type is not excluded.
			if(Actor.holdAllowed && AutoSettings.returnWhenFull() && Actor.countFreeInventorySlots() < 5
            && !Selection.isExcluded(Selection.selectedType)){
				AutoAction.goBack();
				return;
			}
			attack(skillIndex, attackMode(Actor.helpOn, Actor.aboutOn, Actor.creditOn));
			setStep(-1);
			return;
		}
	}


	public final String toString()
	{
        // The bounds check means an index such as -1 gives the plain label.
        if(skillIndex >=0 && skillIndex < Monster.templates.length){
		return "Tàn sát "+ Monster.templates[skillIndex].name;
        }
	   
		return "Tàn sát";
       
	}


	public HuntAction()
	{
	}
}
