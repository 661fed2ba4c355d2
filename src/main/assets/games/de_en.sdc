SDCG 1
from deut
to engl
+ Haus
	Haus | n | house | home
	Tür | f | door
	Fenster | n | window
	Tisch | m | table
	Stuhl | m | chair
	Bett | n | bed
	Lampe | f | lamp
+ Essen und Trinken
	+ Obst
		Apfel | m | apple
		Birne | f | pear
		Kirsche | f | cherry
		Pflaume | f | plum
	+ Getränke
		Wasser | n | water
		Milch | f | milk
		Saft | m | juice
+ Verben
	gehen |  | to go | to walk
	essen |  | to eat
	trinken |  | to drink
	schlafen |  | to sleep
	lesen |  | to read
	singen |  | to sing
+ Reisen | locked
	Zug | m | train | locked
	Flug | m | flight | locked
	Hotel | n | hotel | locked
	Koffer | m | suitcase | locked
	Karte | f | ticket | map | locked
	Strand | m | beach | locked
end
