package www.project.golf.model;

/**
 * 球场预订的城市列表，字段同首页城市。
 */
public class CourtScheduleAllCity extends ScheduleHomeAllCity {
}
