// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, each registered as minecraft:<field name> with its block item; does plain work.
package net.minecraft.world.level.block;

public class Blocks {
    public static Block f_49990_, f_49991_, f_49992_, f_49993_, f_49994_, f_50016_, f_50030_, f_50031_;
    public static Block f_50033_, f_50034_, f_50035_, f_50036_, f_50037_, f_50038_, f_50050_, f_50051_;
    public static Block f_50052_, f_50053_, f_50054_, f_50055_, f_50056_, f_50057_, f_50058_, f_50060_;
    public static Block f_50062_, f_50063_, f_50064_, f_50065_, f_50069_, f_50070_, f_50071_, f_50072_;
    public static Block f_50073_, f_50074_, f_50075_, f_50076_, f_50077_, f_50078_, f_50079_, f_50080_;
    public static Block f_50081_, f_50082_, f_50083_, f_50084_, f_50087_, f_50088_, f_50090_, f_50091_;
    public static Block f_50093_, f_50095_, f_50111_, f_50112_, f_50113_, f_50114_, f_50115_, f_50116_;
    public static Block f_50117_, f_50118_, f_50119_, f_50120_, f_50121_, f_50122_, f_50123_, f_50124_;
    public static Block f_50125_, f_50126_, f_50127_, f_50128_, f_50129_, f_50130_, f_50131_, f_50133_;
    public static Block f_50134_, f_50135_, f_50136_, f_50137_, f_50138_, f_50139_, f_50140_, f_50142_;
    public static Block f_50143_, f_50144_, f_50145_, f_50146_, f_50147_, f_50148_, f_50149_, f_50150_;
    public static Block f_50151_, f_50152_, f_50153_, f_50155_, f_50156_, f_50158_, f_50159_, f_50160_;
    public static Block f_50161_, f_50162_, f_50163_, f_50164_, f_50165_, f_50166_, f_50167_, f_50168_;
    public static Block f_50169_, f_50170_, f_50171_, f_50172_, f_50174_, f_50175_, f_50185_, f_50186_;
    public static Block f_50191_, f_50193_, f_50194_, f_50195_, f_50197_, f_50198_, f_50199_, f_50201_;
    public static Block f_50202_, f_50203_, f_50204_, f_50205_, f_50206_, f_50207_, f_50208_, f_50209_;
    public static Block f_50210_, f_50211_, f_50212_, f_50213_, f_50214_, f_50215_, f_50222_, f_50223_;
    public static Block f_50224_, f_50225_, f_50228_, f_50251_, f_50252_, f_50253_, f_50254_, f_50257_;
    public static Block f_50259_, f_50260_, f_50263_, f_50266_, f_50267_, f_50268_, f_50281_, f_50285_;
    public static Block f_50303_, f_50304_, f_50305_, f_50306_, f_50307_, f_50308_, f_50309_, f_50325_;
    public static Block f_50326_, f_50327_, f_50328_, f_50330_, f_50334_, f_50335_, f_50336_, f_50337_;
    public static Block f_50338_, f_50339_, f_50340_, f_50341_, f_50342_, f_50343_, f_50344_, f_50345_;
    public static Block f_50346_, f_50347_, f_50348_, f_50349_, f_50350_, f_50351_, f_50353_, f_50355_;
    public static Block f_50356_, f_50357_, f_50358_, f_50359_, f_50360_, f_50361_, f_50362_, f_50363_;
    public static Block f_50364_, f_50365_, f_50366_, f_50367_, f_50368_, f_50369_, f_50370_, f_50371_;
    public static Block f_50376_, f_50387_, f_50394_, f_50395_, f_50396_, f_50397_, f_50404_, f_50405_;
    public static Block f_50406_, f_50410_, f_50411_, f_50412_, f_50440_, f_50441_, f_50442_, f_50443_;
    public static Block f_50446_, f_50449_, f_50450_, f_50452_, f_50467_, f_50469_, f_50470_, f_50471_;
    public static Block f_50473_, f_50490_, f_50491_, f_50492_, f_50493_, f_50546_, f_50567_, f_50570_;
    public static Block f_50571_, f_50575_, f_50576_, f_50578_, f_50599_, f_50600_, f_50601_, f_50602_;
    public static Block f_50603_, f_50604_, f_50606_, f_50609_, f_50610_, f_50612_, f_50613_, f_50614_;
    public static Block f_50616_, f_50617_, f_50618_, f_50621_, f_50622_, f_50624_, f_50625_, f_50626_;
    public static Block f_50627_, f_50634_, f_50635_, f_50640_, f_50643_, f_50646_, f_50648_, f_50651_;
    public static Block f_50652_, f_50653_, f_50654_, f_50659_, f_50660_, f_50669_, f_50670_, f_50673_;
    public static Block f_50674_, f_50675_, f_50676_, f_50683_, f_50684_, f_50685_, f_50691_, f_50693_;
    public static Block f_50694_, f_50700_, f_50702_, f_50703_, f_50704_, f_50706_, f_50707_, f_50708_;
    public static Block f_50709_, f_50711_, f_50712_, f_50713_, f_50715_, f_50716_, f_50721_, f_50722_;
    public static Block f_50723_, f_50724_, f_50730_, f_50731_, f_50732_, f_50733_, f_50734_, f_50735_;
    public static Block f_50736_, f_50737_, f_50738_, f_50739_, f_50740_, f_152470_, f_152471_, f_152475_;
    public static Block f_152481_, f_152482_, f_152483_, f_152484_, f_152490_, f_152491_, f_152496_, f_152497_;
    public static Block f_152498_, f_152499_, f_152501_, f_152502_, f_152503_, f_152504_, f_152511_, f_152512_;
    public static Block f_152513_, f_152514_, f_152515_, f_152516_, f_152517_, f_152518_, f_152519_, f_152520_;
    public static Block f_152521_, f_152522_, f_152523_, f_152524_, f_152537_, f_152538_, f_152539_, f_152541_;
    public static Block f_152542_, f_152543_, f_152544_, f_152545_, f_152546_, f_152547_, f_152548_, f_152549_;
    public static Block f_152550_, f_152551_, f_152552_, f_152553_, f_152554_, f_152555_, f_152556_, f_152557_;
    public static Block f_152558_, f_152559_, f_152560_, f_152561_, f_152562_, f_152588_, f_152589_, f_152590_;
    public static Block f_152591_, f_152592_, f_152593_, f_152594_, f_152595_, f_152597_, f_152598_, f_152599_;
    public static Block f_152600_, f_220834_, f_220838_, f_220839_, f_220840_, f_220841_, f_220843_, f_220844_;
    public static Block f_220845_, f_220846_, f_220849_, f_220854_, f_220862_, f_220864_, f_243716_, f_243773_;
    public static Block f_243890_, f_243895_, f_243897_, f_243960_, f_243998_, f_244093_, f_244147_, f_244241_;
    public static Block f_244263_, f_244281_, f_244296_, f_244319_, f_244385_, f_244396_, f_244485_, f_244633_;
    public static Block f_256831_, f_271115_;

    static {
        // The fields are set here in one pass and are not final, unlike Minecraft, where each is a
        // final field initialised with its own registered block.
        standin.Vanilla.fill(Blocks.class, Block.class, name -> standin.Vanilla.block(name));
    }
}
