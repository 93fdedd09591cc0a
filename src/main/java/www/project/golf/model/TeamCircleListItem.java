package www.project.golf.model;

/**
 * 球队圈子的一条活动，字段同 DataEntity。
 */
public class TeamCircleListItem extends DataEntity {
}
