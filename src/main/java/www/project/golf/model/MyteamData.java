/*
 * A serializable wrapper whose only field is a MyteamManager, reached through getTeamManage and
 * setTeamManage.
 */
package www.project.golf.model;

import java.io.Serializable;

public class MyteamData  implements Serializable{
    private MyteamManager teamManage;

    public MyteamManager getTeamManage() {
        return teamManage;
    }

    public void setTeamManage(MyteamManager teamManage) {
        this.teamManage = teamManage;
    }
}
