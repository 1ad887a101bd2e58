/*
 * Auto-action that keeps attacking the current selection. enter records the selected type and id
 * and the player's position. Each update revives a dead player when ghostOn is set, and cancels if
 * the player is active while not waiting. If the selection still matches, it attacks; if not, it
 * approaches the remembered target from the saved position, but only when ghostOn is set.
 * pickTarget may fire a skill first, then returns the monster found at the actor's position.
 */
package game;

public final class AutoAttack
extends AutoAction
{
	public final void enter()
	{
		super.enter();
		objectType = Selection.selectedType;
		objectId = Selection.selectedId;
		// Get last-known-position
		lastX = Actor.getInstance().posX;
		lastY = Actor.getInstance().posY;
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
		// A changed type always counts as a mismatch; a changed id counts only when anyObject is
		// false.
		if (objectType != Selection.selectedType || !anyObject && objectId != Selection.selectedId)
		{
			if(Actor.ghostOn) super.approach(objectType, objectId, lastX, lastY);
			return;
		} else
		{
			setStep(-1);
			attack(-1, -1);
			return;
		}
	}

	protected final Monster pickTarget(Actor actor, int atk, int flag, Actor attacker, boolean fromGuard)
	{
        if (AutoSettings.useSkills && AutoSettings.skills.size() > 0 ){
            super.triggerSkill(flag, fromGuard);
            
            return AutoAction.findMonsterAt(actor.posX, actor.posY);
        }
        else {
            return AutoAction.findMonsterAt(actor.posX, actor.posY);
        }
	}

	public final String toString()
	{
		return "Tự đánh";
	} 

	public AutoAttack()
	{
	}
}
